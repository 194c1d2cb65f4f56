package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult

/** The tribe commands that CommandDispatcher kinds 16–20 and 26 call with their arguments only; no plugin registers those kinds. */
interface TribeCommands {
    fun start(args: List<String>): ExecutionResult
    fun stop(args: List<String>): ExecutionResult
    fun send(args: List<String>): ExecutionResult
    fun status(args: List<String>): ExecutionResult
    fun history(args: List<String>): ExecutionResult
    fun broadcast(args: List<String>): ExecutionResult
}
