/*
 * Records one numbered reasoning step with its thought, optional action, content and running or
 * final flags.
 */
package app.agent.chat

/** Agent 执行流程消息 — 推理步骤展示 */
data class AgentStep(
    val step: Int,
    val thought: String,
    val action: String?,
    val content: String,
    val isRunning: Boolean = false,
    val isFinal: Boolean,
    val executionMode: String?,
    val agentRef: String?,
) : TimedOperation() {
    /**
     * The step number goes into the label before startNanos.
     */
    override fun getLabel(): String = "st_${step}_${startNanos}"
}
