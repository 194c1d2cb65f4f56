package app.cli.commands

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/** A command written as a class: gets the command's arguments (sub-command first) and who runs it. */
abstract class BaseCommand {
    abstract suspend fun invoke(args: List<Any?>, context: ExecutionContext): ExecutionResult
}
