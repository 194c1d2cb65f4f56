/*
 * Prepends a fixed deprecation notice to the output of successful command results and leaves
 * failed results as they are. Each run method calls the given runner or dispatcher once and passes
 * its result through withHermesDeprecationWarning. runWithDefaultPriority also adds a priority
 * argument pair before dispatching. The object keeps no mutable state.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/**
 * CommandDispatcher and Runner name the same suspend function type, so one lambda fits either
 * parameter.
 */
typealias CommandDispatcher = suspend (List<String>, ExecutionContext) -> ExecutionResult
typealias Runner = suspend (List<String>, ExecutionContext) -> ExecutionResult
typealias CommandRunner = HermesCompatHandler

object HermesCompatHandler {
    /**
     * Fixed prefix for successful output, ending in two newlines so the original output starts on
     * its own paragraph.
     */
    private const val HERMES_DEPRECATION_WARNING =
        "\u26A0\uFE0F `hermes.*` \u5DF2\u5F03\u7528\uFF0C\u8BF7\u4F7F\u7528 `tribe.*` \u66FF\u4EE3\u3002\n\n"

    suspend fun runTribe(args: List<String>, context: ExecutionContext, runner: Runner): ExecutionResult {
        return withHermesDeprecationWarning(runner(args, context))
    }

    suspend fun runWithDefaultPriority(args: List<String>, context: ExecutionContext, handler: CommandDispatcher): ExecutionResult {
        // Append a default priority when the caller gave arguments but no explicit priority
        val commandParts = if (args.size >= 2 && "--priority" !in args) {
            args + listOf("--priority", "P1")
        } else {
            args
        }
        return withHermesDeprecationWarning(handler(commandParts, context))
    }

    suspend fun runHandler(args: List<String>, context: ExecutionContext, handler: CommandDispatcher): ExecutionResult {
        return withHermesDeprecationWarning(handler(args, context))
    }

    suspend fun runLegacy(args: List<String>, context: ExecutionContext, runner: Runner): ExecutionResult {
        return withHermesDeprecationWarning(runner(args, context))
    }

    @JvmStatic
    fun withHermesDeprecationWarning(result: ExecutionResult): ExecutionResult {
        // Failed results come back untouched, so error output never carries the notice.
        if (!result.success) return result
        return result.copy(output = HERMES_DEPRECATION_WARNING + result.output)
    }

    suspend fun runWarned(args: List<String>, context: ExecutionContext, runner: Runner): ExecutionResult {
        return withHermesDeprecationWarning(runner(args, context))
    }

    suspend fun runHandlerWarned(args: List<String>, context: ExecutionContext, handler: CommandDispatcher): ExecutionResult {
        return withHermesDeprecationWarning(handler(args, context))
    }
}
