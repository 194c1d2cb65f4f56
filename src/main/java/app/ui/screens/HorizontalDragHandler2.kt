package app.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Pointer handler that sums a horizontal drag and applies the total to [swiped] and [lastDrag] when the drag ends. */
fun horizontalDragHandler(
    swiped: MutableState<Boolean>,
    lastDrag: MutableState<Float>
): suspend PointerInputScope.() -> Unit = {
    var totalDrag = 0f
    detectHorizontalDragGestures(
        onDragEnd = {
            swiped.value = totalDrag < 0f
            lastDrag.value = totalDrag
            totalDrag = 0f
        },
        onHorizontalDrag = { _, dragAmount -> totalDrag += dragAmount }
    )
}
