package app.bigbang.popup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import java.util.Locale

/** The token usage bar chart: one stacked bar per period, one colour per model, and a tooltip for the tapped bar. */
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
     * cache-hit counts per label. With no tokens at all, [noData] is shown instead.
     */
    @Composable
    fun Bars(counts: List<Pair<String, List<Pair<String, Any?>>>>, cache: List<Pair<String, Long>>, noData: String) {
        val series = counts.map { (model, points) -> model to points.map { (label, v) -> label to ((v as? Number)?.toLong() ?: 0L) } }
        val labels = series.firstOrNull()?.second?.map { it.first } ?: cache.map { it.first }
        val totals = labels.indices.map { i -> series.sumOf { it.second.getOrNull(i)?.second ?: 0L } }
        val max = totals.maxOrNull() ?: 0L
        if (max <= 0L) {
            Text(noData, color = ThemeColors2.secondaryText(), fontSize = 12.sp, modifier = Modifier.padding(vertical = 12.dp))
            return
        }
        var selected by remember(labels) { mutableStateOf<Int?>(null) }
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                    .background(ThemeColors2.chartBackground(), RoundedCornerShape(8.dp)).padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                labels.forEachIndexed { i, label ->
                    Column(
                        modifier = Modifier.width(28.dp).clickable { selected = if (selected == i) null else i },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Canvas(Modifier.width(16.dp).height(160.dp)) {
                            var top = size.height
                            series.forEachIndexed { si, (_, points) ->
                                val v = points.getOrNull(i)?.second ?: 0L
                                val h = size.height * v / max
                                if (h > 0f) {
                                    top -= h
                                    drawRect(palette[si % palette.size], Offset(0f, top), Size(size.width, h))
                                }
                            }
                            if (selected == i) drawRect(Color.White.copy(alpha = 0.25f), Offset(0f, top), Size(size.width, size.height - top))
                        }
                        Text(label, fontSize = 8.sp, color = ThemeColors2.secondaryText(), maxLines = 1)
                    }
                }
            }
            selected?.let { i ->
                Spacer(Modifier.height(6.dp))
                Surface(shape = RoundedCornerShape(8.dp), color = Color(0xE6303030)) {
                    TokenBarTooltip(labels[i], ArrayList(series), cache.getOrNull(i)?.second, totals[i], i)()
                }
            }
        }
    }
}
