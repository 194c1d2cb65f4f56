package gallavia

/** 同步状态数据. */
data class TwinSyncState(
    val phase: TwinSyncPhase,
    val totalPeers: Int,
    val onlinePeers: Int,
    val completedPeers: Int,
    val lastFilesReceived: Int,
    val lastConflicts: Int,
    val lastSyncAt: Long,
)
