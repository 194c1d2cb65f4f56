/*
 * Executes one subtask through the agent while holding a permit of the shared semaphore, so that
 * semaphore's permit count caps how many subtasks run together.
 */
package app.agent

import com.soltevel.kernel.agent.SwarmBudget
import com.soltevel.kernel.agent.SwarmResultCard
import com.soltevel.kernel.agent.SwarmSubtask
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

// Runs a single subtask while holding one permit of the shared semaphore.
class SubtaskRunner(
    private val scope: Semaphore,
    private val agent: SwarmAgent,
    private val subtask: SwarmSubtask,
    private val variables: Map<String, Any?>,
    private val budget: SwarmBudget,
    private val maxSteps: Int,
    private val maxDepth: Int,
    private val callback: (Any?) -> Any?,
    private val tools: SwarmRuntimeSnapshotTask,
) {
    suspend fun run(): SwarmResultCard =
        scope.withPermit {
            agent.execute(subtask, variables, budget, maxSteps, maxDepth, callback, tools)
        }
}
