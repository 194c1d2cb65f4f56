package app.attachment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Tells an attachment's kind from its path and opens it in the app the system offers for its type.
 */
object AttachmentOpener {
    /** The authority of the manifest's FileProvider, through which files are handed to other apps. */
    const val FILE_PROVIDER = "com.soltevel.shell.fileprovider"

    private val images = setOf("png", "jpg", "jpeg", "gif", "webp", "bmp")
    private val audio = setOf("mp3", "m4a", "wav", "ogg", "aac", "amr", "flac")
    private val video = setOf("mp4", "mov", "webm", "mkv", "3gp")
    private val documents = setOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "zip", "txt", "md", "csv", "json")

    /** "image", "audio", "video", "document", or "file" for anything else; the context is not needed. */
    fun detectType(context: Context?, path: String): String {
        val ext = path.substringBefore('?').substringAfterLast('.', "").lowercase()
        return when (ext) {
            in images -> "image"
            in audio -> "audio"
            in video -> "video"
            in documents -> "document"
            else -> "file"
        }
    }

    /** Starts a view intent for [path] (a local file or an http(s) link); false when nothing can open it. */
    fun open(context: Context?, path: String): Boolean {
        if (context == null || path.isBlank()) return false
        val remote = path.startsWith("http://") || path.startsWith("https://")
        val file = File(path.removePrefix("file://"))
        if (!remote && !file.isFile) return false
        val uri = if (remote) Uri.parse(path) else FileProvider.getUriForFile(context, FILE_PROVIDER, file)
        val ext = path.substringAfterLast('.', "").lowercase()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        }
    }
}
