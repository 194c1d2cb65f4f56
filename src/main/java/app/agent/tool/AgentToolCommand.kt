/*
 * Holds one command's name, description and usage text as a read-only value.
 */
package app.agent.tool

data class AgentToolCommand(
    val name: String,
    val description: String,
    val usage: String,
)
