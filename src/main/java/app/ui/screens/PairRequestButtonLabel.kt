/*
 * Draws a white label for a button row that shows the pending pair requests string at a fixed
 * 12sp, not a theme typography style.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.strings.StringResources

@Composable
internal fun RowScope.PairRequestButtonLabel(s: StringResources) {
    Text(
        text = s.pendingPairRequests,
        color = Color.White,
        fontSize = 12.sp
    )
}
