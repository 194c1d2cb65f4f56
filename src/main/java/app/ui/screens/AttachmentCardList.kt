package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.attachment.AttachmentOpener
import app.theme.ThemeColors2
import com.soltevel.kernel.session.AttachmentData
import java.io.File

/**
 * The attachments of a message, one card each: a voice pill for audio; a tap on an image, a video or a Markdown file
 * opens its preview, on the rest it opens the file in the system viewer.
 * In a user bubble ([isUser]) the cards sit on the accent colour, so their text is white.
 */
@Composable
fun attachmentCardList(attachments: List<AttachmentData>, isUser: Boolean) {
    val context = LocalContext.current
    val preview = remember { mutableStateOf<AttachmentData?>(null) }
    preview.value?.let { AttachmentPreview(it) { preview.value = null } }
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
                modifier = Modifier.clickable { if (previewable(attachment)) preview.value = attachment else AttachmentOpener.open(context, attachment.path) },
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

/** Images, videos and Markdown files open in the app's own preview. */
fun previewable(attachment: AttachmentData) = attachment.type == "image" || attachment.type == "video" || attachment.path.endsWith(".md")

/** An attachment for a file path, as a message keeps it; a kind the parser doesn't know is a plain file. */
fun attachmentOf(item: Any?): AttachmentData = item as? AttachmentData
    ?: AttachmentParser.toAttachmentData(item.toString()) { AttachmentOpener.detectType(null, it) }
    ?: AttachmentData("file", item.toString(), "application/octet-stream", File(item.toString()).name)

/**
 * The preview of an attachment over the screen: an image full size, a video playing, a Markdown file rendered. A link
 * is fetched first (loadAttachmentPreview puts the local copy's path in place of the empty one).
 */
@Composable
fun AttachmentPreview(attachment: AttachmentData, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val local = remember(attachment.path) { mutableStateOf(if (attachment.path.startsWith("http")) "" else attachment.path) }
    LaunchedEffect(attachment.path) { loadAttachmentPreview(attachment, local, context) }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        when {
            attachment.type == "video" -> VideoPlaybackOverlay(attachment.path, onDismiss)
            attachment.type == "image" -> MediaPreviewContent(local.value, attachment.name, onDismiss)
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                MdPreviewContent(LocalConfiguration.current.screenHeightDp.toFloat(), attachment.name, local.value, onDismiss)()
            }
        }
    }
}
