package app.ui.screens

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

/** Adds each drag delta to a shared running total. */
internal class DragDeltaAccumulator(
    private val totalDrag: Ref.FloatRef
) : Function2<PointerInputChange, Float, Unit>
{
    override operator fun invoke(change: PointerInputChange, delta: Float) {
        // The delta is signed, so opposite drags cancel out in the total.
        totalDrag.element += delta
    }
}
