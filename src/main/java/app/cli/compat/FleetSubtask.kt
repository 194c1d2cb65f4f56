/*
 * Holds one subtask's id, description and assigned agent name.
 */
package app.cli.compat

data class FleetSubtask(
    val id: String,
    val desc: String,
    val agent: String,
)
