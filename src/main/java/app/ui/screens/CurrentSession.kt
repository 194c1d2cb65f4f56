package app.ui.screens

import app.agent.chat.TimedOperation

/** What loadCurrentSession found in current_session.json. */
sealed class CurrentSession

/** No current_session.json. */
object NoCurrentSession : CurrentSession()

/** A current_session.json that can't be read or holds no messages. */
object StaleCurrentSession : CurrentSession()

class RestoredCurrentSession(val messages: List<TimedOperation>, val sessionId: String?) : CurrentSession()
