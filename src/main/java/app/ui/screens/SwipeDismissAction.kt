package app.ui.screens

import kotlin.jvm.internal.Ref

// Shared swipe-dismiss action: triggers callback if the offset is past the threshold
// (direction 0: to the left, otherwise to the right), then resets the offset
internal class SwipeDismissAction(
    private val offset: Ref.FloatRef,
    private val onDismiss: () -> Unit,
    private val direction: Int,
) : () -> Unit {
    override fun invoke() {
        when (direction) {
            // The comparison is strict, so an offset of exactly -120 does not dismiss.
            0 -> if (offset.element < -120f) onDismiss()
            else -> if (offset.element > 120f) onDismiss()
        }
        // The offset resets whether or not the threshold was crossed.
        offset.element = 0f
    }
}
