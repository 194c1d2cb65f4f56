/*
 * Draws a small spinning ring beside a fixed caption, in the accent and secondary text colours.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/** Shown in an answer bubble while the agent works and nothing has streamed yet. */
@Composable
internal fun ThinkingIndicator() {
    // An 8 dp gap separates the ring and the caption, and both are centred vertically.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The ring has no progress value, so it keeps spinning until the composable leaves the
        // screen.
        CircularProgressIndicator(modifier = Modifier.size(14.dp), strokeWidth = 2.dp, color = ThemeColors2.accentColor())
        Text("思考中...", style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
    }
}
