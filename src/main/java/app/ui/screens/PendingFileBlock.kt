/*
 * Shows one attachment inside a row as an icon chosen by its type, followed by its name on a
 * single capped line.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.soltevel.kernel.session.AttachmentData
import app.theme.primaryTextColor
import app.theme.secondaryTextColor

@Composable
fun RowScope.PendingFileBlock(attachment: AttachmentData) {
    // The icon comes from AttachmentList by attachment type, drawn at 16 dp in the secondary text
    // color with no content description.
    Icon(AttachmentList.iconForType(attachment.type), null, Modifier.size(16.dp), secondaryTextColor())
    // The name is capped at 160 dp and cut with an ellipsis; for a blank name the path
    // "/sdcard/a.txt" shows "a.txt", and a path without '/' is shown whole.
    Text(
        // Falls back to the last path segment when the attachment has no name
        text = if (attachment.name.isBlank()) attachment.path.substringAfterLast('/') else attachment.name,
        style = MaterialTheme.typography.labelSmall,
        color = primaryTextColor(),
        modifier = Modifier.widthIn(max = 160.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
