/*
 * Carries a command's output text and whether it counts as an error.
 */
package app.agent.chat

/** 命令执行结果消息 — 展示命令执行结果 */
data class CommandResult(
    val content: String,
    val isError: Boolean,
) : TimedOperation() {
    override fun getLabel(): String = "c_${startNanos}"
}
