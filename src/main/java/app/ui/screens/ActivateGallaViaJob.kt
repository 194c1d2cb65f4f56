/*
 * Runs twin activation with the view's context and, on any exception, logs it, reports it to the
 * error collector, then builds an error reporter for the view on the main thread.
 */
package app.ui.screens

import android.view.View
import com.soltevel.kernel.error.ErrorCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ActivateGallaViaJob {
    suspend fun run(view: View, twinName: String) {
        try {
            val context = view.context
            TwinActivator.activate(context, twinName)
        } catch (e: Exception) {
            android.util.Log.e("ExampleTwin", "异常: ${e.message}", e)
            ErrorCollector.report(e, "activateGallaVia")
            withContext(Dispatchers.Main) {
                ErrorReporterTask(view, e)
            }
        }
    }
}
