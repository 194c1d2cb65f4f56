/*
 * Lays out a horizontally scrolling token bar chart inside a BoxWithConstraints. It first works
 * out the canvas width from the available width and the bar geometry. It then remembers a
 * TapGestureSuspend handler and a BarChartDrawer callback and hands both to a single Canvas. The
 * caller supplies all chart data, colors and selection indices. dragState is passed to both the
 * handler and the drawer, so it is the state they share.
 */
package app.bigbang.popup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Shapes
import app.theme.ThemeColors2

internal class TokenBarChartBody(
    private val reservedWidth: Dp,
    private val barWidth: Dp,
    private val barGap: Dp,
    private val barCount: Int,
    private val scrollState: ScrollState,
    private val density: Density,
    private val onDraw: (Float) -> Float,
    private val selectedIndex: Int,
    private val maxTokens: Long,
    private val cacheTokens: Color,
    private val dayBars: ArrayList<Long>,
    private val barColors: State<Float>,
    private val barLabels: ArrayList<Pair<*, List<Pair<*, Long>>>>,
    private val totalTokens: Color,
    private val barValues: List<Pair<*, Long>>,
    private val tooltipIndex: Int,
    private val barRects: ArrayList<String>,
    private val dragState: MutableState<Int?>
) {
    @Composable
    public operator fun invoke(scope: BoxWithConstraintsScope) {
        // The available width is maxWidth less reservedWidth and a fixed 6dp margin.
        val measuredWidth: Dp = scope.maxWidth - this.reservedWidth - 6.dp
        val totalBarWidth: Dp = this.barWidth + this.barGap
        // Each bar takes one bar width plus one gap, but there is no gap after the last bar. For
        // example, 10 bars of 20dp with 8dp gaps give 28×10−8 = 272dp.
        val contentWidth: Dp = totalBarWidth * this.barCount - this.barGap
        // The chart is never narrower than the visible area. With 300dp available and 272dp of
        // bars, the width is 300dp. With 400dp of bars it is 400dp, and the Row's horizontalScroll
        // handles the overflow.
        val chartWidth: Dp = if ((contentWidth < measuredWidth)) measuredWidth else contentWidth
        Row(Modifier.horizontalScroll(this.scrollState), Arrangement.Start, Alignment.Top) {
            // The handler is rebuilt only when density or barCount changes. barWidth, barGap and
            // dragState are taken from the composition that created it.
            val tapHandler = remember(
                density,
                barCount
            ) { TapGestureSuspend(density, barCount, barWidth, barGap, dragState) }
            // barWidth, barGap and dragState are not keys here, so changing only those reuses the
            // existing drawer.
            val drawBars = remember(
                onDraw,
                selectedIndex,
                maxTokens,
                cacheTokens,
                barCount,
                dayBars,
                barColors,
                barLabels,
                totalTokens,
                barValues,
                tooltipIndex,
                barRects
            ) { BarChartDrawer(onDraw, maxTokens, cacheTokens, barWidth, barGap, barCount, selectedIndex, dayBars, barLabels, barValues, barRects, barColors, totalTokens, dragState, tooltipIndex) }
            // The extra 16dp offsets the 8dp horizontal padding on each side, so the drawing area
            // inside the padding equals chartWidth. The background is applied before the padding,
            // so it covers the full width. pointerInput restarts its gesture block when barCount
            // or tapHandler changes.
            Canvas(
                Modifier.width(chartWidth + 16.dp).height(220.dp)
                    .background(ThemeColors2.chartBackground(), RoundedCornerShape(Shapes.cardCorner))
                    .padding(horizontal = 8.dp)
                    .pointerInput(barCount, tapHandler),
                drawBars
            )
        }
    }
}
