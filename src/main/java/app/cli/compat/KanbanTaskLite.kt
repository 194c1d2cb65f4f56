/*
 * Pairs a task's target agent with its TaskStatus value.
 */
package app.cli.compat

data class KanbanTaskLite(
    val toAgent: String,
    val status: TaskStatus,
)
