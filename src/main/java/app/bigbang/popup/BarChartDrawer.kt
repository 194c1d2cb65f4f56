/*
 * Draws a stacked bar chart into a DrawScope: horizontal grid lines, then one column per bar made
 * of one gradient segment per series, then value labels and sparse axis labels. Heights come from
 * scaleFn applied to the plot height and are multiplied by animationProgress, so the chart grows
 * up from the baseline as the animation advances. The bar whose index is in selectedBarIndex gets
 * a white outline. The instance is itself the draw lambda and reads the two State values on every
 * call.
 */
package app.bigbang.popup

import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp

class BarChartDrawer(
    val scaleFn: (Float) -> Float,
    val maxValue: Long,
    val gridColor: Color,
    val barWidth: Dp,
    val gap: Dp,
    val barCount: Int,
    val axisColor: Int,
    val values: ArrayList<Long>,
    val series: ArrayList<Pair<*, List<Pair<*, Long>>>>,
    val totals: List<Pair<*, Long>>,
    val labelTexts: ArrayList<String>,
    val animationProgress: State<Float>,
    val placeholderColor: Color,
    val selectedBarIndex: MutableState<Int?>,
    val labelColor: Int,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        // Fixed pixel margins around a plot area that is chartH tall; the axis labels are drawn
        // inside the bottom margin.
        val topPad = 42f
        val bottomPad = 30f
        val chartH = h - topPad - bottomPad
        val leftPad = 0f
        // pixels per value unit for the available chart height
        val scaleF = scaleFn.invoke(chartH)

        val axisPaint = Paint().apply {
            color = axisColor
            textSize = 22f
            isAntiAlias = true
        }
        val gridSlices = 4
        for (i in 0..gridSlices) {
            // Five lines for i = 0..4 at 0, 1/4, 1/2, 3/4 and all of maxValue; the fraction is
            // taken in Long arithmetic before scaling, and i = 0 lands on the baseline.
            val y = topPad + chartH - (maxValue * i / gridSlices) * scaleF
            drawScope.drawLine(
                color = gridColor,
                start = Offset(leftPad, y),
                end = Offset(w - 8f, y),
                strokeWidth = 1.0f,
            )
        }

        // Bars run left to right from x = 0 with a stride of bar width plus gap; for example, 8 dp
        // bars with a 4 dp gap at density 2 put bar i at 24·i px.
        val bwPx = drawScope.run { barWidth.toPx() }
        val gpPx = drawScope.run { gap.toPx() }
        val step = bwPx + gpPx
        val startX = leftPad + 0f
        val baseY = topPad + chartH
        // values and labelTexts are indexed directly, so both need at least barCount entries,
        // while series entries and totals use getOrNull and treat a missing index as zero.
        for (i in 0 until barCount) {
            val left = startX + i * step
            val barTotal = values[i]
            val barTotalF = (barTotal.toFloat() * animationProgress.value)
            var yOffset = 0f
            // stack one segment per series on top of each other
            series.forEachIndexed { si, cv ->
                val segVal = cv.second.getOrNull(i)?.second ?: 0L
                val segValF = segVal * scaleF
                val segH = segValF * animationProgress.value
                // A segment under half a pixel is not stacked: yOffset stays put and a placeholder
                // strip is drawn at the baseline instead.
                if (segH > 0.5f) {
                    val segTop = baseY - yOffset - segH
                    val segBot = segTop + segH
                    val segCumTop = yOffset + segH
                    // A segment is the top one when its cumulative height reaches the animated bar
                    // total to within half a pixel, so values[i] has to agree with the sum of the
                    // series at i.
                    val isTopSeg = segCumTop >= (barTotalF * scaleF - 0.5f)
                    // The first drawn segment starts at yOffset 0 and is the bottom one; a lone
                    // segment is both top and bottom.
                    val isBottomSeg = yOffset <= 0.5f
                    // Colors cycle by series index, so once there are more series than palette
                    // entries the colors repeat.
                    val baseColor = AgentLanguageMode.barColors[si % AgentLanguageMode.barColors.size]
                    val gradStart = baseColor
                    val gradEnd = lerp(baseColor, Color.White, 0.55f)
                    // The gradient goes from the base color at segTop to a 55% blend toward white
                    // at segBot, so each segment is lighter at its bottom.
                    val gradBrush = Brush.verticalGradient(
                        listOf(gradStart, gradEnd),
                        segTop, segBot,
                    )
                    val segRight = left + bwPx
                    val path = Path()
                    // The radius is 3 px, capped at half the width and half the height; for
                    // example, a 4 px tall segment gets 2 px.
                    val pillRX = 3f.coerceAtMost((segRight - left) / 2f).coerceAtMost((segBot - segTop) / 2f)
                    if (!isTopSeg && !isBottomSeg) {
                        val rectR = Rect(left, segTop, segRight, segBot)
                        path.addRect(rectR)
                    } else {
                        // round only the outer corners of the bar
                        path.moveTo(left, segBot)
                        if (isBottomSeg) {
                            path.moveTo(left + pillRX, segBot)
                            path.quadraticBezierTo(left, segBot, left, segBot - pillRX)
                        } else {
                            path.lineTo(left, segTop)
                        }
                        if (isTopSeg) {
                            path.lineTo(left, segTop + pillRX)
                            path.quadraticBezierTo(left, segTop, left + pillRX, segTop)
                            path.lineTo(segRight - pillRX, segTop)
                            path.quadraticBezierTo(segRight, segTop, segRight, segTop + pillRX)
                        } else {
                            path.lineTo(segRight, segTop)
                        }
                        if (isBottomSeg) {
                            path.lineTo(segRight, segBot - pillRX)
                            path.quadraticBezierTo(segRight, segBot, segRight - pillRX, segBot)
                        } else {
                            path.lineTo(segRight, segBot)
                        }
                        path.close()
                    }
                    drawScope.drawPath(path, gradBrush)
                    // The outline is stroked per segment, so a selected stacked bar shows a border
                    // around each of its segments.
                    val isSelected = selectedBarIndex.value == i
                    if (isSelected) {
                        drawScope.drawPath(
                            path,
                            color = Color.White.copy(alpha = 0.90f),
                            style = Stroke(width = 1.5f),
                        )
                    }
                    // Only drawn segments raise the stack, so the next series starts on this
                    // segment's top.
                    yOffset = segCumTop
                } else {
                    // The strip's top is 2 px × progress above the baseline and its height is the
                    // same amount, so it ends exactly on baseY; it is drawn again for every tiny
                    // series of the bar.
                    val dotY = baseY - 2f * animationProgress.value
                    val dotR = 1f
                    drawScope.drawRoundRect(
                        color = placeholderColor,
                        topLeft = Offset(left, dotY),
                        size = Size(bwPx, 2f * animationProgress.value),
                        cornerRadius = CornerRadius(dotR, dotR),
                    )
                }
            }

            val showLabelCost = barTotal > 0
            if (showLabelCost) {
                val barH = barTotal.toFloat() * scaleF
                // The label follows the animated top of the whole bar total, not the sum of the
                // drawn segments, and sits 6 px above it.
                val lblY = baseY - animationProgress.value * barH
                val costPaint = Paint().apply {
                    color = labelColor
                    textSize = 14f
                    isAntiAlias = true
                }
                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    AgentLanguageMode.formatCount(barTotal), left, lblY - 6f, costPaint
                )
                // The second count comes from totals at the same index. It is drawn in opaque
                // white (-1 as an ARGB int) 13 px below the bar top, inside the bar, and only once
                // the animated bar is taller than 20 px.
                val dotCnt = totals.getOrNull(i)?.second ?: 0L
                if (dotCnt > 0 && animationProgress.value * barH > 20f) {
                    val dotsPaint = Paint().apply {
                        color = -1
                        textSize = 12f
                        isAntiAlias = true
                    }
                    drawScope.drawContext.canvas.nativeCanvas.drawText(
                        AgentLanguageMode.formatCount(dotCnt), left + 2f, lblY + 13f, dotsPaint
                    )
                }
            }

            // Aims for about six axis labels. With 30 bars the interval is 5, so bars 0, 5, …, 25
            // are labelled, plus the last bar, 29. With fewer than 12 bars every bar is labelled.
            val labelInterval = maxOf(1, barCount / 6)
            if (i % labelInterval == 0 || i == barCount - 1) {
                // Only the last five characters of each label are drawn, 14 px left of the bar, on
                // a baseline 2 px above the bottom edge.
                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    labelTexts[i].takeLast(5),
                    left - 14f, h - 2f, axisPaint
                )
            }
        }
    }
}
