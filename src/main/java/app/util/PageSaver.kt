package app.util

import android.content.Context
import android.net.Uri
import java.io.File

/** Keeps a picture the camera wrote to a content uri as a file the chat can attach. */
object PageSaver {
    /**
     * Copies [uri]'s content to attachments/[fileName] in the app's files folder, then reports the file's path to
     * [onComplete], or what went wrong to [onError].
     */
    fun save(uri: Uri, context: Context, fileName: String, onComplete: (String) -> Unit, onError: (String) -> Unit) {
        val file = File(File(context.filesDir, "attachments").apply { mkdirs() }, fileName)
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return onError("无法读取图片")
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
        } catch (e: Exception) {
            file.delete()
            return onError(e.message ?: "无法读取图片")
        }
        if (file.length() == 0L) {
            file.delete()
            onError("无法读取图片")
        } else {
            onComplete(file.absolutePath)
        }
    }
}
