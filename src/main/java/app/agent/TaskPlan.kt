/*
 * A task with its ordered plan steps and creation time.
 */
package app.agent

data class TaskPlan(
    val task: String,
    val steps: ArrayList<PlanStep>,
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Counts only steps whose status is COMPLETED.
     */
    fun completedStepsCount(): Int = steps.count { it.status == StepStatus.COMPLETED }
}
