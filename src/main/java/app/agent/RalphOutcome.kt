package app.agent

/**
 * Agent 输出结果。
 */
data class RalphOutcome(
    val status: SurfaceContent,
    val finalAnswer: String,
    val roundsUsed: Int,
    val tokensUsed: Long,
)
