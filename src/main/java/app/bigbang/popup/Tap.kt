package app.bigbang.popup

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Tap on the token bar chart: selects the bar under the tap (bar i spans i * (barWidth + gap)
 * plus barWidth, as the drawer lays them out), or clears the selection outside the bars.
 */
internal class Tap(
    private val density: Density,
    private val barCount: Int,
    private val barWidth: Dp,
    private val gap: Dp,
    private val selectedIndex: MutableState<Int?>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        val step = with(density) { (barWidth + gap).toPx() }
        val index = (offset.x / step).toInt()
        val onBar = offset.x >= 0f && offset.x - index * step <= with(density) { barWidth.toPx() }
        selectedIndex.value = if (onBar && index < barCount) index else null
    }
}
