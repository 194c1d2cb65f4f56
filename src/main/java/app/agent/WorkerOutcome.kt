package app.agent

/** Outcome of one worker-agent loop. */
data class WorkerOutcome(
    val answer: String,
    val stepsUsed: Int,
    val tokensUsed: Long,
    val error: String? = null,
    val budgetExhausted: Boolean = false
)
