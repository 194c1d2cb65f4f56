package app.agent

/**
 * Agent 执行轨迹步骤。
 */
data class TraceStep(
    val step: Int,
    val thought: String,
    val action: String?,
    val observation: String?,
)
