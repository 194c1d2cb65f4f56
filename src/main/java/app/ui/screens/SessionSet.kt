package app.ui.screens

/** The session set that the session-list updaters read when they run; nothing is added to it. */
object SessionSet {
    @JvmField val sessions: Set<Any> = emptySet()
}
