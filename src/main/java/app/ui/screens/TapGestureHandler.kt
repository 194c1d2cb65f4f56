/*
 * Turns a tap callback into a suspend pointer-input block, which hands it to detectTapGestures
 * wrapped in ActionCallback.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureHandler(
    private val onTap: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = ActionCallback(variant = 3, action = onTap))
    }
}
