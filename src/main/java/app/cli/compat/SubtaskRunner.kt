/*
 * Runs one fleet subtask while holding a permit from the shared semaphore. It picks the team
 * member to do the work and hands a DelegateTask to the planner's executor. It returns the
 * subtask, the member's name and the result.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.hermes.DelegateTask
import kotlinx.coroutines.sync.Semaphore

class SubtaskRunner(private val semaphore: Semaphore, private val members: List<TeamMember>, private val subtask: FleetSubtask, private val task: String?, private val planner: FleetPlanner) {
    suspend fun run(): Triple<FleetSubtask, String, ExecutionResult> {
        semaphore.acquire()
        try {
            // Matches the agent by id or name; an unknown or empty agent falls back to the first
            // member.
            val agent = members.find { it.id == subtask.agent || it.name == subtask.agent } ?: members.first()
            // The description is cut to 200 characters while the full text goes as context.
            // Strictness is 1 only when a task label is given. The member's name is passed as the
            // invoker's routedBy.
            val result = planner.executor(DelegateTask(desc = subtask.desc.take(200), context = subtask.desc, tenantId = DelegateTask.DEFAULT_TENANT, sessionId = "fleet", assignedAgent = agent.id, timeout = 90000, routedBy = task, strictness = if (task != null) 1 else 0, pluginId = null), agent.id, agent.name)
            return Triple(subtask, agent.name, result)
        } finally {
            // Releasing in finally frees the permit even when the executor throws, so the other
            // runners are not blocked.
            semaphore.release()
        }
    }
}
