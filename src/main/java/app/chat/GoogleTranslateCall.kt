/*
 * Translates text with one GET request to the middleware's endpoint and returns the middleware's
 * parse of the response, as a suspend function object whose scope argument is unused.
 */
package app.chat

import com.soltevel.kernel.llm.TranslateMiddleware
import kotlinx.coroutines.CoroutineScope
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class GoogleTranslateCall(
    private val middleware: TranslateMiddleware,
    private val text: String,
    private val sourceLang: String,
    private val targetLang: String
) : suspend (CoroutineScope) -> String {

    /** Falls back to the original text when the request or parsing fails. */
    override suspend fun invoke(scope: CoroutineScope): String {
        var result = text
        try {
            // Only the first 1500 characters are sent, so longer input comes back translated only
            // up to that point.
            val encoded = URLEncoder.encode(text.take(1500), "UTF-8")
            val urlStr = TranslateMiddleware.endpoint + "/translate_a/single?client=gtx&sl=" + sourceLang + "&tl=" + targetLang + "&dt=t&q=" + encoded
            val conn = URL(urlStr).openConnection() as HttpURLConnection
            conn.connectTimeout = 5000; conn.readTimeout = 10000
            conn.setRequestProperty("User-Agent", "Mozilla/5.0")
            // disconnect runs in finally even when reading fails; the exception then reaches the
            // outer catch, and result keeps the original text.
            val body = try { conn.inputStream.bufferedReader().use { it.readText() } } finally { conn.disconnect() }
            result = middleware.parseGoogleResult(body)
        } catch (e: Exception) {}
        return result
    }
}
