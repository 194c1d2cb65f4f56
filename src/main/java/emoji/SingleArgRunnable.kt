/*
 * Runs one of several small jobs, chosen by kind, on a single untyped target that is cast to the
 * type that kind expects. Kind 0 loads emoji font metadata and reports the result to the loader's
 * callback. Kind 1 serves one MCP gateway HTTP request on a socket. The other kinds dispatch
 * lifecycle events, run or deliver pending work, perform a back press, cancel a job or clear a
 * ThreadLocal. A target whose type does not fit its kind fails with ClassCastException, and any
 * kind outside 0..11 falls through to the ThreadLocal branch.
 */
package emoji

import android.os.Trace
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.soltevel.kernel.mcp.McpGatewayAuth
import com.soltevel.kernel.mcp.McpServer
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.shell.MainActivity
import dispatch.PendingRunner
import helpers.Helpers
import jobs.CancellableJob
import model.EmojiMetadata
import screen.BaseActivity
import screen.DrawnReportExecutor
import screen.ScreenTask
import typeface.TypefaceFactory
import util.Utils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Socket

class SingleArgRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val loader = target as FontMetadataLoader
                // A loader whose callback is already null gets no work at all, so no font fetch or
                // file mapping happens for it.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val info = loader.retrieveFontInfo()
                    val resultCode = info.resultCode
                    if (resultCode == 2) {
                        // Fonts are still pending: take the lock once before failing.
                        synchronized(loader.lock) {}
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The nested try/finally blocks close each trace section in reverse order,
                    // including when the typeface, the file mapping or the metadata parse throws.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.instance.create(loader.context, arrayOf(info))
                        val buffer = Utils.mapFile(loader.context, info.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, Helpers.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was built; the safe call then skips delivery.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    // cleanUp runs on both the success path and the failure path, so the loader is
                    // released whichever way loading ends.
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            1 -> {
                // Serves a single HTTP request of the MCP gateway and closes the socket.
                val socket = target as Socket
                try {
                    val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
                    val writer = OutputStreamWriter(socket.getOutputStream())
                    // A connection that closes before sending a request line, or a request line
                    // with no path, returns with no response written; the finally block still
                    // closes the socket.
                    val requestLine = reader.readLine() ?: return
                    val parts = requestLine.split(" ")
                    val method = parts.getOrNull(0) ?: return
                    val path = parts.getOrNull(1) ?: return

                    var contentLength: Int? = null
                    var authorization: String? = null
                    // Headers are read up to the first blank line or end of stream, and if a
                    // header repeats, its last occurrence wins for both Content-Length and
                    // Authorization.
                    while (true) {
                        val header = reader.readLine()
                        if (header == null || header.isEmpty()) {
                            break
                        }
                        Helpers.parseContentLength(header)?.let { contentLength = it.toInt() }
                        if (header.startsWith("Authorization:", ignoreCase = true)) {
                            authorization = header.substringAfter(":").trim()
                        }
                    }

                    val status: String
                    val body: String
                    // Route checks on method, path and length run first, and the token check runs
                    // only for routes that pass; each rejection is a pair of (status line, body).
                    val rejection = Helpers.routeRejection(method, path, contentLength)
                    if (rejection != null) {
                        body = rejection.second
                        status = rejection.first
                    } else {
                        val authRejection = McpGatewayAuth.authRejection(
                            method, path, authorization, McpGatewayAuth.getAuthToken()
                        )
                        if (authRejection != null) {
                            body = authRejection.second
                            status = authRejection.first
                        } else {
                            // With no Content-Length header the body is empty, and the handler
                            // receives an empty string.
                            val length = contentLength ?: 0
                            val chars = CharArray(length)
                            // A single read may return only part of the body.
                            var read = 0
                            var bytes = 0
                            while (bytes < length) {
                                val count = reader.read(chars, read, length - bytes)
                                if (count < 0) {
                                    break
                                }
                                // Content-Length counts UTF-8 bytes, so characters are converted
                                // to their byte size. For example, "é!" with Content-Length 3 adds
                                // 2 + 1 = 3, and the loop stops after two characters.
                                for (i in read until read + count) bytes += utf8Size(chars[i])
                                read += count
                            }
                            body = McpServer(PluginManager.instance).handleRequest(String(chars, 0, read))
                            status = "200 OK"
                        }
                    }

                    writer.write("HTTP/1.1 $status\r\n")
                    writer.write("Content-Type: application/json\r\n")
                    // The header carries the body's size in UTF-8 bytes, not its character count.
                    writer.write("Content-Length: " + body.toByteArray(Charsets.UTF_8).size + "\r\n")
                    writer.write("Connection: close\r\n\r\n")
                    writer.write(body)
                    writer.flush()
                } catch (e: Exception) {
                    // Only the message is logged, and no response is sent; errors raised while
                    // closing the socket are ignored.
                    Log.w("HostApp", "MCP gateway request failed: " + e.message)
                } finally {
                    try {
                        socket.close()
                    } catch (e: Exception) {
                    }
                }
            }
            2 -> RippleHostView.a(target as RippleHostView)
            3 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            4 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            5 -> {
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            6 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.registry
                // A counter of zero means no activity is resumed or started at the time this
                // delayed check runs.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP goes out only after ON_PAUSE has been sent, so pause always comes before
                // stop.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            7 -> {
                val executor = target as DrawnReportExecutor
                val pending = executor.pending
                if (pending != null) {
                    pending.run()
                    executor.pending = null
                }
            }
            8 -> {
                val activity = target as MainActivity
                try {
                    BaseActivity.performBackPressed(activity)
                } catch (e: IllegalStateException) {
                    // Back presses that arrive after state is saved, or after the fragment host is
                    // gone, are dropped by matching these exact messages; every other exception is
                    // rethrown.
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
            9 -> ScreenTask.execute(target as ScreenTask)
            // A null target is allowed here and does nothing.
            10 -> (target as CancellableJob?)?.cancel(null)
            11 -> {
                val runner = target as PendingRunner
                val pending = runner.pending
                if (pending != null) {
                    // The field is cleared before delivery, so a value stored during delivery is
                    // kept for a later run.
                    runner.pending = null
                    runner.deliver(pending)
                }
            }
            else -> (target as ThreadLocal<*>).remove()
        }
    }

    /**
     * Each surrogate half counts 2, so a surrogate pair totals 4, which matches the UTF-8 size of
     * a supplementary character.
     */
    private fun utf8Size(c: Char): Int = when {
        c.code < 0x80 -> 1
        c.code < 0x800 || Character.isSurrogate(c) -> 2
        else -> 3
    }
}
