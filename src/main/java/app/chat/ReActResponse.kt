/*
 * Holds one parsed model reply: its thought, tool calls, and final/continue flags.
 */
package app.chat

data class ReActResponse(
    val thought: String,
    val action: ToolCall?,
    val isFinal: Boolean,
    val needsContinue: Boolean = false,
    val actions: List<ToolCall> = emptyList(),
)
