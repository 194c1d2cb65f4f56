package app.agent

/**
 * 单步计划项。
 */
data class PlanStep(
    @JvmField val index: Int,
    val description: String,
    val action: String,
    val expectedOutcome: String,
    var status: StepStatus,
)
