/*
 * Runs one command by name through whichever pipeline the owner's kernel reports as current when
 * run is called.
 */
package agent

import app.agent.KernelHost
import com.soltevel.kernel.cli.ExecutionContext

class PipelineExecution(
    private val owner: KernelHost,
    private val commandName: String,
    private val context: ExecutionContext,
) {
    suspend fun run(): Any? =
        owner.kernel.pipelineManager.currentPipeline().execute(commandName, context)
}
