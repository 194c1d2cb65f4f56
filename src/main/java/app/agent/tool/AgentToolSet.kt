/*
 * Groups named commands with their display name, source and import text; only the command list can
 * change.
 */
package app.agent.tool


data class AgentToolSet(
    val name: String,
    val displayName: String,
    val source: String,
    val importedAt: String,
    val commands: MutableList<AgentToolCommand>,
)
