package app.util

import gallavia.PairingSession
import kotlinx.coroutines.CoroutineScope

/** The pairing sessions in progress, by session id, and the scope their sends and timeouts run in. */
class SessionStore(val scope: CoroutineScope) {
    val active = LinkedHashMap<String, PairingSession>()
}
