/*
 * Wraps disabling one plugin as a suspend function value that deactivates the plugin. It rethrows
 * cancellation and reports any other failure without rethrowing it.
 */
package app.ui.screens

import com.soltevel.kernel.error.ErrorCollector
import java.util.concurrent.CancellationException

internal class PluginDisableAction(
    private val viewModel: PluginRegistry,
    private val pluginId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        try {
            viewModel.pluginManager.deactivate(pluginId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorCollector.report(e, "PluginViewModel.disablePlugin")
        }
    }
}
