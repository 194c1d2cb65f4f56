package app.bigbang.popup

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import java.util.Locale

/** The token usage bar chart: one stacked bar per period, one colour per model, and the details of the tapped bar. */
object TokenBarRows {
    val palette: List<Color> = listOf(
        Color(0xFF4E79A7), Color(0xFFF28E2B), Color(0xFF59A14F), Color(0xFFE15759),
        Color(0xFF76B7B2), Color(0xFFEDC948), Color(0xFFB07AA1), Color(0xFFFF9DA7),
    )
    val cacheColor: Color = Color(0xFF9E9E9E)

    /** A count in short form: 950, 1.2K, 3.4M. */
    fun format(n: Long): String = when {
        n >= 1_000_000L -> String.format(Locale.US, "%.1fM", n / 1_000_000.0)
        n >= 1_000L -> String.format(Locale.US, "%.1fK", n / 1_000.0)
        else -> n.toString()
    }

    /** One tooltip line: a colour dot, the label and the count. */
    @Composable
    fun TooltipRow(color: Color, label: String, value: Long, bold: Boolean = false) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 1.dp)) {
            Box(Modifier.size(8.dp).background(color, RoundedCornerShape(2.dp)))
            Spacer(Modifier.width(6.dp))
            Text(label, color = Color.White, fontSize = 11.sp, fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal)
            Spacer(Modifier.width(12.dp))
            Text(format(value), color = Color.White, fontSize = 11.sp, fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal)
        }
    }

    /**
     * [counts] holds each model's counts per period label, all in the same label order; [cache] the
     * cache-hit counts per label. The chart (TokenBarChartBody, drawn by BarChartDrawer) opens scrolled to
     * the newest period; a tap on a bar shows its details. With no tokens at all, [noData] is shown instead.
     */
    @Composable
    fun Bars(counts: List<Pair<String, List<Pair<String, Any?>>>>, cache: List<Pair<String, Long>>, noData: String) {
        val series = ArrayList<Pair<*, List<Pair<*, Long>>>>(counts.map { (model, points) -> model to points.map { (label, v) -> label to ((v as? Number)?.toLong() ?: 0L) } })
        val labels = ArrayList(series.firstOrNull()?.second?.map { it.first as String } ?: cache.map { it.first })
        val totals = ArrayList(labels.indices.map { i -> series.sumOf { it.second.getOrNull(i)?.second ?: 0L } })
        val max = totals.maxOrNull() ?: 0L
        if (max <= 0L) {
            Text(noData, color = ThemeColors2.secondaryText(), fontSize = 12.sp, modifier = Modifier.padding(vertical = 12.dp))
            return
        }
        val selected = remember(labels) { mutableStateOf<Int?>(null) }
        val scrollState = rememberScrollState()
        LaunchedEffect(labels) { ScrollToEndAction(scrollState)(this) }
        var shown by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { shown = true }
        val progress = animateFloatAsState(if (shown) 1f else 0f, tween(600), label = "bars")
        val density = LocalDensity.current
        val axis = ThemeColors2.secondaryText().toArgb()
        val grid = ThemeColors2.secondaryText().copy(alpha = 0.2f)
        Column(modifier = Modifier.fillMaxWidth()) {
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // 10dp reserved with the body's 6dp margin make room for the canvas's 8dp insets.
                TokenBarChartBody(
                    10.dp, 16.dp, 8.dp, labels.size, scrollState, density, { h -> h / max }, axis, max, grid, totals,
                    progress, series, grid, cache, axis, labels, selected,
                )(this)
            }
            selected.value?.let { i -> AgentLanguageMode.BarDetails(labels[i], series, cache.getOrNull(i)?.second, i) }
        }
    }
}
