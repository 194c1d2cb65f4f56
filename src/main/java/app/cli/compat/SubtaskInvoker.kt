/*
 * Forwards a delegated task, agent id and routing label to the plugin's delegate engine and
 * returns its result unchanged.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.hermes.DelegateTask
import com.soltevel.plugin.hermes.TribePlugin

class SubtaskInvoker(private val plugin: TribePlugin
) {
    suspend operator fun invoke(task: DelegateTask, agentId: String, routedBy: String): ExecutionResult {
        return plugin.delegateEngine.execute(task, agentId, routedBy)
    }
}
