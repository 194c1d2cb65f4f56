/*
 * Fetches a preview on the IO dispatcher, but only for paths starting with "http" and only while
 * the preview is still empty. A null result is stored as empty text.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.soltevel.kernel.session.AttachmentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAttachmentPreview(attachment: AttachmentData, preview: MutableState<String>, context: Context) {
    if (!attachment.path.startsWith("http")) return
    if (preview.value.length != 0) return
    val text = withContext(Dispatchers.IO) { fetchAttachment(context, attachment) }
    preview.value = text ?: ""
}
