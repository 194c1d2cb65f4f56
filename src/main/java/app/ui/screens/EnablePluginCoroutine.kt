/*
 * Activates one plugin by id from a coroutine. Any failure goes to the error collector, while
 * cancellation passes through.
 */
package app.ui.screens

import com.soltevel.kernel.error.ErrorCollector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class EnablePluginCoroutine(
    val viewModel: ActionHandle,
    val pluginId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val pluginManager = viewModel.pluginManager
            pluginManager.activate(pluginId)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine still stops it, instead of the
            // cancellation being reported as an error.
            throw e
        } catch (th: Throwable) {
            ErrorCollector.report(
                th,
                "PluginViewModel.enablePlugin"
            )
        }
    }
}
