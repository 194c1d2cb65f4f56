/*
 * Runs horizontal drag detection on a pointer input scope. It wires a drag-delta handler and a
 * drag-end handler that share one float accumulator, and onDrag is handed only to the drag-end
 * handler.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class HorizontalDragCoroutine(
    val onDrag: Function0<Unit>,
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        val pointerScope = scope
        // Shared between the drag-end and drag-delta callbacks
        val totalDragRef = kotlin.jvm.internal.Ref.FloatRef()
        val onDrag2: () -> Unit = SwipeDismissAction(
            totalDragRef, onDrag, 0
        )
        val onDrag3: (PointerInputChange, Float) -> Unit =
            DragDeltaAccumulator(totalDragRef)
        // Suspends while the pointer input stays active and handles one drag after another, with
        // the same accumulator for every drag.
        pointerScope.detectHorizontalDragGestures(
            onDragEnd = onDrag2,
            onHorizontalDrag = onDrag3
        )
    }
}
