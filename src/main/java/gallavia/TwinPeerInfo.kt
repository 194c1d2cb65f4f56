/*
 * Tracks a discovered peer's address, liveness and sync times. lastSeen defaults to the creation
 * time, and lastSyncAt starts at 0.
 */
package gallavia

data class TwinPeerInfo(
    val peerId: String,
    val agentName: String,
    var address: String,
    var port: Int,
    var lastSeen: Long = System.currentTimeMillis(),
    var lastSyncAt: Long = 0,
    var capabilityCard: String? = null,
    var online: Boolean = true
)
