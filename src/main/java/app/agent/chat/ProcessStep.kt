package app.agent.chat

/** 思考过程中的一轮步骤 */
data class ProcessStep(
    val roundId: Long = 0,
    val thought: String = "",
    val tools: List<ProcessTool> = emptyList()
)
