/*
 * Turns every tap on the pointer-input area into a call to onPanelClick, ignoring where the tap
 * landed.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.PointerTapHandler(onPanelClick: () -> Unit) {
    detectTapGestures(onTap = { onPanelClick() })
}
