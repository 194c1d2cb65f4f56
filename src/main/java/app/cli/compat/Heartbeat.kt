package app.cli.compat

/** One agent's last heartbeat, as [TribeHeartbeatMonitor] keeps it. */
data class Heartbeat(
    val agentId: String,
    val agentName: String,
    val lastSeen: Long = System.currentTimeMillis(),
) {
    /** How the peer lists show it (`tribe.peers`). */
    override fun toString() = agentName
}
