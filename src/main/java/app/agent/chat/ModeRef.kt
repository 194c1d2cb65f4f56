/*
 * A chat message that carries the selected AgentMode.
 */
package app.agent.chat

/** 模式切换 */
data class ModeRef(val mode: AgentMode) : ChatMessage() {
    /**
     * Prints as Mode(...) rather than ModeRef(...).
     */
    override fun toString(): String = "Mode(mode=$mode)"
}
