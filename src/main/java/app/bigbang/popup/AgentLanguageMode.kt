package app.bigbang.popup

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** What the token bar chart draws with: the series colours, the short count form and the tapped bar's details. */
object AgentLanguageMode {
    val barColors: List<Color> get() = TokenBarRows.palette

    fun formatCount(n: Long): String = TokenBarRows.format(n)

    /** The details of bar [index] ([label]): each series' count in [series], the cache-hit count [cacheHit] and the total. */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun BarDetails(label: String, series: ArrayList<*>, cacheHit: Long?, index: Int) {
        val entries = series as ArrayList<Pair<String, List<Pair<*, Long>>>>
        val total = entries.sumOf { it.second.getOrNull(index)?.second ?: 0L }
        Surface(Modifier.padding(top = 6.dp), shape = RoundedCornerShape(8.dp), color = Color(0xE6303030)) {
            TokenBarTooltip(label, entries, cacheHit, total, index)()
        }
    }
}
