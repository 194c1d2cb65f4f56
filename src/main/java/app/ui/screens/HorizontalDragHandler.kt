/*
 * Feeds horizontal drag gestures to the shared offset state: StateUpdateAction runs when a drag
 * ends, and ScrollOrRetryHandler runs on each drag movement.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.horizontalDragHandler(enabled: Boolean, offsetState: MutableFloatState) {
    detectHorizontalDragGestures(onDragEnd = StateUpdateAction(1, offsetState, enabled), onHorizontalDrag = ScrollOrRetryHandler(0, enabled, offsetState))
}
