/*
 * System text entry whose toString prints as System(...), not SystemMessage(...).
 */
package app.agent.chat

/** 系统消息 */
data class SystemMessage(val content: String) : TimedOperation() {
    override fun getLabel(): String = "s_${startNanos}"

    override fun toString(): String = "System(content=$content)"
}
