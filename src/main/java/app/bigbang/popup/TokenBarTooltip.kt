/*
 * Renders the popup content for one bar position. It shows a header label and one row for each
 * series that has a positive value at index. After those come a cache-hit row when that count is
 * positive, a divider and a total row. All rows go through TokenBarRows.TooltipRow, using its
 * palette or its cache color.
 */
package app.bigbang.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as Colors
import app.theme.Dimens

internal class TokenBarTooltip(
    private val label: String,
    private val entries: ArrayList<Pair<String, List<Pair<*, Long>>>>,
    private val cacheHitTokens: Long?,
    private val totalTokens: Long,
    private val index: Int
) {
    @Composable
    public operator fun invoke() {
        Column(Modifier.padding(Dimens.spacingMedium, Dimens.spacingSmall), Arrangement.Top, Alignment.Start) {
            val textColor = Color.White
            Text(text = label, color = textColor, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            // A series is skipped when its list has no entry at index or the value there is zero
            // or less. Colors cycle by series position, so with four palette colors the fifth
            // series reuses the first color.
            entries.forEachIndexed { position, (first, second) ->
                val value = second.getOrNull(index)
                val total = value?.second ?: 0L
                if (total > 0L) {
                    TokenBarRows.TooltipRow(TokenBarRows.palette[position % TokenBarRows.palette.size], first, total)
                }
            }
            // A null or zero cacheHitTokens leaves out this row entirely.
            cacheHitTokens?.takeIf { it > 0L }?.let { tokens ->
                TokenBarRows.TooltipRow(TokenBarRows.cacheColor, "缓存节省", tokens)
            }
            HorizontalDivider(Modifier.padding(vertical = 4.dp), color = Colors.divider.copy(alpha = 0.4f))
            // The total row is always shown, even when totalTokens is zero.
            TokenBarRows.TooltipRow(Color.White, "总计", totalTokens, true)
        }
    }
}
