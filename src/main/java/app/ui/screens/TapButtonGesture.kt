/*
 * Forwards each tap detected in a pointer input scope to onClick, passing the bound button.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.soltevel.kernel.plugin.PluginUiButton

class TapButtonGesture(private val button: PluginUiButton, private val onClick: (PluginUiButton) -> Unit) {
    /**
     * Needs a PointerInputScope receiver, such as a pointerInput block provides, and suspends
     * while tap detection runs.
     */
    suspend fun PointerInputScope.detect() = detectTapGestures { onClick(button) }
}
