/*
 * Groups ProcessStep rounds with running and collapsed flags, plus an optional mode and agent
 * reference.
 */
package app.agent.chat

/** 思考过程消息，由多轮 [ProcessStep] 组成 */
data class ThinkingProcess(
    val steps: List<ProcessStep>,
    val isRunning: Boolean,
    val collapsed: Boolean,
    val executionMode: String?,
    val agentRef: String?,
) : TimedOperation() {
    override fun getLabel(): String = "tp_${startNanos}"
}
