/*
 * Turns a successful HTTP response body into one in-memory byte array, reading the channel in
 * chunks of up to 8192 bytes and reporting the running total after each chunk.
 */
package app.download

import com.soltevel.kernel.KernelLog
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import java.io.ByteArrayOutputStream

/**
 * Collects downloaded bytes using Ktor's ByteReadChannel API.
 *
 * A read error is logged and rethrown.
 */
private suspend fun BodyDownloader(
    response: HttpResponse,
    onProgress: ((bytesRead: Long, total: Long) -> Unit)?,
): ByteArray {
    // A non-success status throws before any progress is reported or any body is read.
    if (!response.status.isSuccess()) {
        throw DownloadException("Download HTTP ${response.status.value}")
    }

    // Without a Content-Length header the total is -1, and every progress call passes that value.
    val totalSize = response.contentLength() ?: -1L
    onProgress?.invoke(0L, totalSize)

    val channel = response.bodyAsChannel()
    val baos = ByteArrayOutputStream()
    var totalRead = 0L
    val buf = ByteArray(8192)

    try {
        while (!channel.isClosedForRead) {
            val n = channel.readAvailable(buf, 0, buf.size)
            // A read returning zero or fewer bytes ends the loop even if the channel has not
            // closed.
            if (n <= 0) break
            baos.write(buf, 0, n)
            totalRead += n
            // If each read fills the buffer, a 20000-byte body reports 8192, 16384, then 20000.
            onProgress?.invoke(totalRead, totalSize)
        }
    } catch (e: Exception) {
        KernelLog.w("PluginMarket", "download channel read error: ${e.message}")
        throw e
    }

    return baos.toByteArray()
}
