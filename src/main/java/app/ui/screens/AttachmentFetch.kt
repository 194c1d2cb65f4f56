package app.ui.screens

import android.content.Context
import com.soltevel.kernel.session.AttachmentData
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

private val attachmentClient by lazy { OkHttpClient() }

/**
 * Downloads a remote attachment once into the app's cache (attachments/) and returns the local path; null when the
 * download fails. Blocking: call it off the main thread.
 */
fun fetchAttachment(context: Context, attachment: AttachmentData): String? {
    val url = attachment.path
    val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").take(5)
    val dir = File(context.cacheDir, "attachments").apply { mkdirs() }
    val file = File(dir, url.hashCode().toUInt().toString() + if (ext.isEmpty()) "" else ".$ext")
    if (file.isFile && file.length() > 0) return file.absolutePath
    return try {
        attachmentClient.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) return null
            file.outputStream().use { resp.body!!.byteStream().copyTo(it) }
            file.absolutePath
        }
    } catch (_: Exception) {
        file.delete()
        null
    }
}
