/*
 * Lays out one row for a label: a 16 dp circular badge holding FrameworkCardTextLambda(label), a 4
 * dp gap, then the same label as 11 sp small text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.surfaceColor
import app.theme.textColor

@Composable
fun FrameworkRowLambda(label: String) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Surface clips its content to a circle filled with surfaceColor(), so the badge
        // content stays within the 16 dp size.
        Surface(
            shape = CircleShape, color = surfaceColor(), modifier = Modifier.size(16.dp),
        ) {
            FrameworkCardTextLambda(label)
        }
        Spacer(Modifier.width(4.dp))
        // The explicit fontSize replaces the size from labelSmall, while the rest of that style
        // still applies.
        Text(label, style = MaterialTheme.typography.labelSmall, color = textColor(), fontSize = 11.sp)
    }
}
