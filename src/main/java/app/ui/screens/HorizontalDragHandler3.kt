package app.ui.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

internal suspend fun PointerInputScope.HorizontalDragHandler3(onSwipeBack: () -> Unit) {
    // Drag distance shared by the drag callback and the drag-end callback
    val totalDrag = Ref.FloatRef()
    // Suspends while the pointer input runs, handling each horizontal drag in turn.
    detectHorizontalDragGestures(onDragEnd = SwipeDismissAction(totalDrag, onSwipeBack, 1), onHorizontalDrag = DragDeltaAccumulator(totalDrag))
}
