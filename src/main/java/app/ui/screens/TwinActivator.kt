package app.ui.screens

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.plugin.gallavia.GallaViaPlugin

/** Turns the twin on: the GallaVia plugin gets the app's context, is installed through PluginManager and activated. */
object TwinActivator {
    @JvmStatic
    suspend fun activate(context: Context?, name: String?) {
        if (context != null) GallaViaPlugin.appContext = context.applicationContext ?: context
        val pluginManager = PluginManager.instance
        val gallaVia = pluginManager.install(GallaViaPlugin.ID).getOrThrow()
        pluginManager.activate(gallaVia.metadata.id).getOrThrow()
        Log.i("ExampleTwin", "twin activated: ${name ?: gallaVia.metadata.name}")
    }
}

/** Tells the user, on [view]'s screen, that the twin could not be turned on. */
fun ErrorReporterTask(view: View, e: Exception) {
    Toast.makeText(view.context, "\u5f02\u5e38: ${e.message}", Toast.LENGTH_SHORT).show()
}
