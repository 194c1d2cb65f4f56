package com.soltevel.kernel.session

/**
 * Looks up a session by id in the manager's current session map.
 */
class SessionLookup(
    private val manager: SessionManager
) : (String) -> Session? {
    /**
     * Returns null when no session is stored under this id.
     */
    override fun invoke(sessionId: String): Session? =
        manager.sessions.value[sessionId]
}
