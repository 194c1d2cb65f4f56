package com.soltevel.kernel.session

/**
 * Stores a session under its id in the manager's session map, replacing any previous entry.
 */
class SessionStore(
    private val manager: SessionManager
) : (String, Session) -> Unit {
    override fun invoke(sessionId: String, session: Session) {
        // Replaces the map with a copy plus this entry instead of mutating it.
        manager.sessions.value = manager.sessions.value + (sessionId to session)
    }
}
