/*
 * Holds an agent reply's text with an optional execution mode and agent reference.
 */
package app.agent.chat

/** Agent 角色消息 */
data class Agent(
    val content: String,
    val executionMode: String?,
    val agentRef: String?,
) : TimedOperation() {
    override fun getLabel(): String = "a_${startNanos}"
}
