/*
 * Draws a compact audio attachment preview inside a row: a strip of thin level bars whose heights
 * come from barHeights, then the attachment's name on one line.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import com.soltevel.kernel.session.AttachmentData

class PendingAudioContent(
    val attachment: AttachmentData,
    val barHeights: List<Dp>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The row is fixed at 18 dp and bottom-aligned, so bars rise from a shared baseline. A bar
        // taller than 18 dp is limited to the row height.
        Row(
            Modifier.height(18.dp).padding(end = 4.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Each entry gives one bar. Padding comes before background, so of the 2.5 dp width
            // only 1.5 dp is painted and 1 dp stays as a gap to the next bar.
            barHeights.forEach { h ->
                Box(
                    Modifier
                        .width(2.5.dp)
                        .height(h)
                        .padding(end = 1.dp)
                        .background(
                            ThemeColors2.contentColor().copy(alpha = 0.55f),
                            RoundedCornerShape(1.dp),
                        ),
                )
            }
        }
        // A blank name falls back to the last path segment, so "/rec/voice.m4a" shows "voice.m4a".
        // A path without '/' is shown whole.
        val displayName = attachment.name.ifBlank { attachment.path.substringAfterLast('/') }
        // The name is capped at 120 dp and kept to one line, with an ellipsis when it is longer.
        Text(
            text = displayName,
            modifier = Modifier.widthIn(max = 120.dp),
            style = MaterialTheme.typography.labelSmall,
            color = ThemeColors2.textColor(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
