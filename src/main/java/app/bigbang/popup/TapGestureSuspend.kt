/*
 * Pointer-input handler that runs detectTapGestures and passes every tap to a Tap built from the
 * density, bar count, bar width, gap and shared selected-index state.
 */
package app.bigbang.popup

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class TapGestureSuspend(
    val density: Density,
    val barCount: Int,
    val barWidth: Dp,
    val gap: Dp,
    val selectedIndex: MutableState<Int?>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTapGestures(
            onTap = Tap(density, barCount, barWidth, gap, selectedIndex),
        )
    }
}
