package app.risk

/**
 * 高危操作确认请求数据类。
 */
data class ConfirmRequest(
    val id: Long,
    val command: String,
    val reason: String?,
    val riskLabel: String,
    val timeoutMs: Long,
)
