/*
 * Dispatches two-argument callbacks by handlerId: ids 0 and above 1 submit a task with b as the
 * step count. Wrong argument types throw at the casts.
 */
package app.ui.screens

// Task submission and agent config callbacks, selected by handlerId
class ToolCallHandler(val service: AgentViewModel2, val handlerId: Int) : (Any?, Any?) -> Unit {
    override fun invoke(a: Any?, b: Any?) {
        when (handlerId) {
            0 -> service.chatController.submitTask(
                a as String, maxSteps = b as Int
            )
            // The string a is passed as both the first and the second argument.
            1 -> service.agentConfig.update(
                a as String, a, "", b as String
            )
            else -> service.chatController.submitTask(
                a as String, null, b as Int, null, null, emptyList()
            )
        }
    }
}
