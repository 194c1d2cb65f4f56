/*
 * Renders one tab label of the token usage period switch, highlighting it when its index matches
 * the selected one.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

/** A daily/weekly/monthly tab label: white and semi-bold when [targetIndex] is the selected tab. */
@Composable
fun TokenUsageLabel(targetIndex: Int, text: String, selectedIndex: Int) {
    // With selectedIndex 1, label 1 is white and semi-bold, while labels 0 and 2 keep the normal
    // text colour and weight.
    val selected = selectedIndex == targetIndex
    Text(
        text,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = if (selected) Color.White else ThemeColors2.textColor(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
    )
}
