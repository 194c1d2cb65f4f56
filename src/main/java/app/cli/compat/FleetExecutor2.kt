/*
 * Runs every fleet subtask concurrently on the default dispatcher, one SubtaskRunner each, and
 * waits for all of them; the semaphore shared by the runners caps how many run at once.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

class FleetExecutor2(private val subtasks: List<FleetSubtask>, private val semaphore: Semaphore, private val members: List<TeamMember>, private val context: String?, private val planner: FleetPlanner
) {
    suspend fun execute(): List<Triple<FleetSubtask, String, ExecutionResult>> {
        // coroutineScope makes a failing child cancel its siblings and rethrow here; awaitAll
        // keeps results in the same order as subtasks.
        return coroutineScope {
            subtasks.map { sub ->
                async(Dispatchers.Default) {
                    SubtaskRunner(semaphore, members, sub, context, planner).run()
                }
            }.awaitAll()
        }
    }
}
