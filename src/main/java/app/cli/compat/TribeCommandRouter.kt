/*
 * Maps an integer fixed at construction to one plugin command handler paired with a CommandRunner
 * method, then forwards the CLI arguments and execution context to that pair when the router is
 * invoked as a suspend function.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.plugin.hermes.TribePlugin

// Routes a CLI invocation to one of the plugin's command handlers, chosen by commandIndex.
internal class TribeCommandRouter(
    private val plugin: TribePlugin,
    private val commandIndex: Int
) {
    /**
     * Any index outside 0 to 4, including negative ones, falls to the else branch, so an index of
     * 7 runs cmdRole through runTribe.
     */
    suspend operator fun invoke(args: List<String>, context: ExecutionContext): Any = when (commandIndex) {
        0 -> CommandRunner.runHandlerWarned(args, context, plugin.teamCommands::cmdTeam)
        1 -> CommandRunner.runHandler(args, context, plugin.teamCommands::cmdDiscover)
        2 -> CommandRunner.runWithDefaultPriority(args, context, plugin.delegationCommands::cmdDelegate)
        3 -> CommandRunner.runWarned(args, context, plugin.teamCommands::cmdAsk)
        4 -> CommandRunner.runLegacy(args, context, plugin.messagingCommands::cmdMemo)
        else -> CommandRunner.runTribe(args, context, plugin.teamCommands::cmdRole)
    }
}
