package gallavia

// ─── 同步结果 ───

/**
 * 同步结果数据.
 */
data class TwinSyncResult(
    /** 接收到的文件数. */
    val filesReceived: Int,
    /** 发送的文件数. */
    val filesSent: Int,
    /** 冲突数. */
    val conflicts: Int,
    /** 成功或错误信息. */
    val error: String?,
    /** 用户提示. */
    val suggestion: String?,
)
