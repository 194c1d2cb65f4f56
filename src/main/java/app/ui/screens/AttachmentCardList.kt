package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.attachment.AttachmentOpener
import app.theme.ThemeColors2
import com.soltevel.kernel.session.AttachmentData

/**
 * The attachments of a message, one card each: a voice pill for audio, for the rest a tap opens the file in the
 * system viewer.
 * In a user bubble ([isUser]) the cards sit on the accent colour, so their text is white.
 */
@Composable
fun attachmentCardList(attachments: List<AttachmentData>, isUser: Boolean) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        for (attachment in attachments) {
            if (attachment.type == "audio") {
                AudioAttachmentCard(attachment, isUser)
                continue
            }
            val textColor = if (isUser) Color.White else ThemeColors2.textColor()
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = if (isUser) Color.White.copy(alpha = 0.15f) else ThemeColors2.surfaceVariant,
                modifier = Modifier.clickable { AttachmentOpener.open(context, attachment.path) },
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(AttachmentList.iconForType(attachment.type), null, Modifier.size(18.dp), textColor)
                    Text(
                        text = attachment.name.ifBlank { attachment.path.substringAfterLast('/') },
                        style = MaterialTheme.typography.bodySmall,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
