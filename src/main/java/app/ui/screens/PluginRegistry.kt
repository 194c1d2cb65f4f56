package app.ui.screens

import androidx.lifecycle.ViewModel
import app.download.PluginStatus
import com.soltevel.kernel.plugin.ButtonPlacement
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginUiButton

/** The screens' view of the installed plugins: the UI buttons the active ones contribute. */
class PluginRegistry : ViewModel() {
    /** Buttons of the active plugins, by where they go (header bar, bottom sheet), in plugin id order. */
    fun buttonsByPlacement(): Map<ButtonPlacement, List<PluginUiButton>> =
        PluginManager.plugins.values
            .filter { PluginManager.status(it.metadata.id) == PluginStatus.ACTIVE }
            .sortedBy { it.metadata.id }
            .flatMap { it.uiButtons }
            .groupBy { it.placement }
}

/** The screens also name the plugin view model ActionHandle (MainScreen hands one to the header as its registry). */
typealias ActionHandle = PluginRegistry
