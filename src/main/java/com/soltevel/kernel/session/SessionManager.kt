/*
 * Keeps the open sessions by id in a StateFlow map. getOrCreate returns the session already held
 * under an id, ignoring agentName, and otherwise creates and stores a new one.
 */
package com.soltevel.kernel.session

import kotlinx.coroutines.flow.MutableStateFlow

/** The open sessions by id. */
class SessionManager {
    val sessions = MutableStateFlow<Map<String, Session>>(emptyMap())

    fun get(sessionId: String): Session? = SessionLookup(this)(sessionId)

    fun getOrCreate(sessionId: String, agentName: String): Session = synchronized(this) {
        get(sessionId) ?: Session(sessionId, agentName).also { SessionStore(this)(sessionId, it) }
    }

    fun remove(sessionId: String) {
        synchronized(this) { sessions.value = sessions.value - sessionId }
    }
}
