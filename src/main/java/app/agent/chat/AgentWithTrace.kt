/*
 * Pairs an agent's final text with a mutable list of its per-step traces.
 */
package app.agent.chat

/** Agent 消息，携带完整交互追踪 */
data class AgentWithTrace(
    val finalContent: String,
    val traces: ArrayList<AgentTrace>,
    val isRunning: Boolean = false,
    val executionMode: String?,
    val agentRef: String?,
) : TimedOperation() {
    override fun getLabel(): String = "t_${startNanos}"
}
