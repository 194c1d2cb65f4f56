/*
 * Holds the final answer text, a running flag, and an optional mode and agent reference.
 */
package app.agent.chat

/** 最终答案消息 */
data class FinalAnswer(
    val content: String,
    val isRunning: Boolean,
    val executionMode: String?,
    val agentRef: String?,
) : TimedOperation() {
    override fun getLabel(): String = "fa_${startNanos}"
}
