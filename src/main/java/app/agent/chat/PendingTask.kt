package app.agent.chat

/** 待办项，一次排队的任务记录 */
data class PendingTask(
    val text: String,
    val maxSteps: Int,
    val executionMode: AgentMode?,
    val agentRef: String?,
    val attachments: List<*>,
)
