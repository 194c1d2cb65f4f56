/*
 * Pairs a tool name with the numeric id of its round.
 */
package app.ui.screens

data class ToolAnnounce(
    val roundId: Long,
    val tool: String
)
