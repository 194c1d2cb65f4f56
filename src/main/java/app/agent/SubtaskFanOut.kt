/*
 * Runs a list of swarm subtasks in parallel and collects their result cards. Each subtask gets its
 * own SubtaskRunner inside an async child of one coroutineScope, so results keep input order and
 * the call returns only after every child ends; the shared semaphore inside the runners limits how
 * many execute at once.
 */
package app.agent

import com.soltevel.kernel.agent.SwarmBudget
import com.soltevel.kernel.agent.SwarmResultCard
import com.soltevel.kernel.agent.SwarmSubtask
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

// Starts every subtask concurrently on the swarm dispatcher and waits for all results.
class SubtaskFanOut(
    private val subtasks: List<SwarmSubtask>,
    private val scope: Semaphore,
    private val agent: SwarmAgent,
    private val variables: Map<String, Any?>,
    private val budget: SwarmBudget,
    private val maxSteps: Int,
    private val maxDepth: Int,
    private val callback: (Any?) -> Any?,
    private val tools: SwarmRuntimeSnapshotTask,
) {
    suspend fun run(): List<SwarmResultCard> =
        coroutineScope {
            // If one child throws, coroutineScope cancels the others and rethrows.
            subtasks.map { subtask ->
                async(swarmDispatcher) {
                    SubtaskRunner(scope, agent, subtask, variables, budget, maxSteps, maxDepth, callback, tools).run()
                }
            }.awaitAll()
        }
}
