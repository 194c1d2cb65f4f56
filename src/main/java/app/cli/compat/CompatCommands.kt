package app.cli.compat

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/** The compat commands of CommandDispatcher kinds 14, 15 and its fallback; no plugin registers those kinds. */
interface CompatCommands {
    fun show(args: List<String>): ExecutionResult
    fun list(args: List<String>): ExecutionResult
    suspend fun execute(args: List<String>, context: ExecutionContext): ExecutionResult
}
