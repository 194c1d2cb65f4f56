package app.cli.compat

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/** A command group of CommandDispatcher kinds 21 and 22; no plugin registers those kinds. */
interface CommandGroup {
    suspend fun run(args: List<String>, context: ExecutionContext): ExecutionResult
    suspend fun help(args: List<String>, context: ExecutionContext): ExecutionResult
}
