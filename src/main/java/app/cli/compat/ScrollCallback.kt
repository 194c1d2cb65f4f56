package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult

/** The commands of CommandDispatcher kinds 27 and 28; no plugin registers those kinds. */
interface ScrollCallback {
    fun onScroll(args: List<String>): ExecutionResult
    fun onReset(args: List<String>): ExecutionResult
}
