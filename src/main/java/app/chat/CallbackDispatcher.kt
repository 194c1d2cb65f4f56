/*
 * A single function object that runs one of fifteen behaviours picked by caseId, casting target,
 * captured and the argument to the types that case expects. Its cases accumulate streamed text,
 * parse session log lines, lay out word chips, toggle triggers, build a video view, copy to the
 * clipboard, run plugin buttons, submit new agent forms, toast health failures and forward to Ktor
 * helpers. Nothing checks the pairing when the object is built, so a caseId given the wrong values
 * fails with a ClassCastException only when invoked. Most cases return Unit; the parsing, video
 * and forwarding cases return a value.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import app.coroutine.QueuedTask
import agent.ActionDispatcher
import app.ui.screens.PlaybackStartListener
import file.path.ListItemKeyFn
import app.ui.screens.NewAgentForm
import app.ui.screens.TextStreamWriter
import app.ui.screens.ToolAnnounce
import app.ui.screens.ReactOutputParser
import app.bigbang.popup.IndexedWord
import app.bigbang.popup.WordChipsItem
import app.strings.StringResources
import app.hub.TypingIndicatorView
import app.events.PendingItem
import app.events.ItemSink
import app.cli.commands.LogLevel
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.namespace.NotifyBus
import com.soltevel.kernel.plugin.PluginUiButton
import com.soltevel.kernel.session.SessionEventBus
import com.soltevel.kernel.session.SessionEventLog
import com.soltevel.kernel.trigger.TriggerEngine
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * target and captured are untyped, and each case reads them as different types, so the same slot
 * may hold a state, a callback, a view or a plain value.
 */
internal class CallbackDispatcher
internal constructor(
    val target: Any?,
    val captured: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    // Builds case 10, with captured as the text callback and target as the counter state, passed
    // to the primary constructor in target-first order.
    constructor(captured: (String) -> Unit, target: MutableState<*>) : this(target, captured, 10)

    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            // Appends the delta to the holder's builder, then hands it to the optional callback; a
            // null callback skips only the forwarding.
            0 -> {
                val delta = p1 as String
                val builder = (target as TextBuilderHolder).builder
                builder.append(delta)
                (captured as ((String) -> Unit)?)?.invoke(delta)
                return Unit
            }
            // Removes any pending post of the queued task from the typing indicator's handler.
            1 -> {
                val throwable = p1 as Throwable
                (target as TypingIndicatorView).handler.removeCallbacks(captured as QueuedTask)
                return Unit
            }
            // Parses one JSON line into a SessionEvent; malformed lines yield null.
            2 -> {
                val sessionId = target as String
                val log = captured as SessionEventLog
                val line = p1 as String
                var out: SessionEventBus.SessionEvent? = null
                try {
                    val obj = Json.parseToJsonElement(line).jsonObject
                    val kindStr = obj["kind"]?.jsonPrimitive?.content
                    if (kindStr != null) {
                        // A line without kind gives null, and an unknown kind makes valueOf throw,
                        // which the outer catch also turns into null.
                        val kind = SessionEventBus.EventKind.valueOf(kindStr)
                        // A missing summary becomes empty, and a missing or non-numeric ts becomes
                        // 0, so "ts":"abc" gives 0L.
                        val summary = obj["summary"]?.jsonPrimitive?.content ?: ""
                        val ts = obj["ts"]?.jsonPrimitive?.content?.toLongOrNull() ?: 0L
                        val payload = LinkedHashMap<String, String>()
                        // Each payload entry is converted on its own: a nested object or array
                        // throws in jsonPrimitive, and only that key is dropped.
                        obj["payload"]?.jsonObject?.forEach { (k, v) ->
                            try {
                                payload[k] = v.jsonPrimitive.content
                            } catch (_: Exception) {
                            }
                        }
                        out =
                            SessionEventBus.SessionEvent(
                                kind,
                                sessionId,
                                log.roundIdProvider.invoke(),
                                summary,
                                payload,
                                ts,
                            )
                    }
                } catch (_: Exception) { // malformed row: skip
                }
                return out
            }
            // Groups words into rows, breaking once a row's display width would exceed 30.
            3 -> {
                val token = p1 as LazyListScope
                val lines = ArrayList<List<IndexedWord>>()
                var cur = ArrayList<IndexedWord>()
                var width = 0
                for ((index, word) in (target as List<String>).withIndex()) {
                    // Display width counts at most 16 characters: a word over 15 is cut to 15 plus
                    // an ellipsis, so a 20-letter word measures 16.
                    val measure = if (word.length > 15) word.take(15).plus("\u2026") else word
                    // Example: a row holding widths 5 and 16 is at 21, and a following 10-letter
                    // word would make 31, so a new row starts. The isNotEmpty check always keeps
                    // the first word of a row.
                    if (width + measure.length > 30 && cur.isNotEmpty()) {
                        lines.add(cur.toList())
                        cur = ArrayList()
                        width = 0
                    }
                    // The full word and its position in the input are kept; only the measurement
                    // uses the shortened form.
                    cur.add(IndexedWord(index, word))
                    width += measure.length
                }
                // Flushes the last partial row.
                if (cur.isNotEmpty()) { lines.add(cur.toList()) }
                // Emits one lazy item per row, keyed through ListItemKeyFn and rendered by
                // WordChipsItem with the captured state.
                token.items(
                    lines.size,
                    null,
                    ListItemKeyFn(lines, 1),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        WordChipsItem(lines, captured as MutableState<*>),
                    ),
                )
                return Unit
            }
            4 -> {
                val e = p1 as Throwable
                // On a failure, the pending item is handed back to the sink.
                val item = (captured as PendingItem).item
                (target as ItemSink).accept(item)
                return Unit
            }
            5 -> {
                val enabled = p1 as Boolean
                val t = target as TriggerEngine.Trigger
                // Enables or disables the trigger by its id, then increments the tick so readers
                // of that state see a change.
                if (!enabled) { TriggerEngine.disable(t.id) } else { TriggerEngine.enable(t.id) }
                val tick = captured as MutableState<Int>
                tick.value = tick.value + 1
                return Unit
            }
            6 -> {
                val context = p1 as Context
                // Creates a video view for the target path, stores it in the captured state and
                // also returns it as the result.
                val videoView = VideoView(context)
                videoView.setVideoPath(target as String)
                videoView.setOnPreparedListener(PlaybackStartListener())
                (captured as MutableState<Any?>).value = videoView
                return videoView
            }
            7 -> {
                val sel = p1 as String
                // The safe cast skips the copy when the service is not a ClipboardManager, but the
                // state is still reset and the banner still shows.
                val clip = (((target as Context).getSystemService("clipboard")) as? ClipboardManager)
                clip?.setPrimaryClip(ClipData.newPlainText("SolteVel", sel))
                (captured as MutableState<Boolean>).value = false
                NotifyBus.banner("\u5df2\u590d\u5236", LogLevel.SUCCESS)
                return Unit
            }
            8 -> {
                val p = p1 as Offset
                val action = target as PluginUiButton
                // A blank command sends nothing; otherwise the button's command goes through the
                // captured callback.
                if (!action.command.isBlank()) run {
                    val sendMessage = action.command
                    (captured as (String) -> Unit).invoke(sendMessage)
                }
                return Unit
            }
            9 -> {
                val res = p1 as NewAgentForm
                // A blank workspace folder falls back to the agent name, so name "alpha" with
                // folder "" invokes with ("alpha", "alpha", intro); the captured flag is cleared
                // afterwards.
                val folder =
                    if (res.workspaceFolder.isBlank()) res.name else res.workspaceFolder
                (target as (String, String, String) -> Unit)
                    .invoke(res.name, folder, res.intro)
                (captured as MutableState<Boolean>).value = false
                return Unit
            }
            10 -> {
                val text = p1 as String
                (captured as (String) -> Unit).invoke(text)
                val tick = target as MutableState<Int>
                tick.value = tick.value + 1
                return Unit
            }
            // Appends a streamed delta, detects completed actions and the final answer.
            11 -> {
                val token = p1 as String
                val firstDelta = target as Ref.BooleanRef
                val strings = captured as Ref.ObjectRef<*>
                // Only the first delta of a stream logs the latency marker; the flag is then
                // cleared.
                if (firstDelta.element) {
                    firstDelta.element = false
                    KernelLog.d("SolteVelLatency", "T3 first-delta")
                }
                val writer = strings.element as TextStreamWriter
                val bufWriter = writer.buffer
                // All buffer mutation and scanning below run under the buffer's monitor.
                val lastActionMatch = (synchronized(bufWriter) {
                    // A dirty buffer is reset before the token is added: lastUpdated advances, and
                    // the text and the scan marker go back to zero.
                    if (bufWriter.dirty) {
                        bufWriter.lastUpdated++
                        bufWriter.buffer.setLength(0)
                        bufWriter.lineCount = 0
                        bufWriter.dirty = false
                    }
                    bufWriter.buffer.append(token)
                    // lineCount holds the buffer length scanned last time, and scanning restarts
                    // at the start of that line so an action split across tokens is matched whole.
                    // With lineCount 0, lastIndexOf searches from -1, finds nothing, and the scan
                    // starts at 0.
                    val scanStart = bufWriter.buffer.lastIndexOf('\n', bufWriter.lineCount - 1) + 1
                    val matches = ReactOutputParser.actionPattern.findAll(
                        bufWriter.buffer, scanStart,
                    )
                    // Matches are kept only if the ActionDispatcher filter accepts them; the
                    // marker then moves to the current end.
                    val resolved = matches.filter(ActionDispatcher(bufWriter, 20)).toList()
                    bufWriter.lineCount = bufWriter.buffer.length
                    if (resolved.isEmpty()) {
                        null
                    } else {
                        // The first group of the last accepted match, with the buffer's
                        // lastUpdated, becomes the announcement returned from the lock.
                        val firstFull = resolved.last().groupValues[1]
                        ToolAnnounce(bufWriter.lastUpdated, firstFull)
                    }
                })
                // Pending text is emitted on every token, whether or not an action was found.
                writer.emitPendingText(
                    writer.buffer.pendingText(),
                )
                // An accepted action emits the final answer for that announcement's round unless
                // the writer has already finished.
                if (lastActionMatch != null &&
                    !writer.finished.get()
                ) {
                    writer.emitFinalAnswer(lastActionMatch.roundId)
                }
                // Finishing needs the final-answer pattern somewhere in a snapshot of the whole
                // buffer and no pending actions. It then flushes the remaining text, sets the
                // finished flag and completes the writer, so later tokens skip this block.
                if (!writer.finished.get()) {
                    val finalEventPattern = writer.finalAnswerPattern
                    val mentionedPromptStatements = synchronized(writer.buffer) {
                        writer.buffer.buffer.toString()
                    }
                    val finalAnswerMatched = finalEventPattern.containsMatchIn(mentionedPromptStatements) && writer.buffer.pendingActions().isEmpty()
                    if (finalAnswerMatched) {
                        writer.emitPendingText(writer.buffer.pendingText())
                        writer.finished.set(true)
                        writer.writer.complete()
                    }
                }
                return Unit
            }
            12 -> {
                val isHealthy = p1 as Boolean
                // Only an unhealthy result shows the connection-failed toast; a healthy one does
                // nothing.
                if (!isHealthy) {
                    val label = (captured as StringResources).connectionFailed
                    Toast.makeText(target as Context, label, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            // Case 13 and every other caseId forward their captured values and the argument to
            // Ktor library functions and return their results.
            13 -> return BuildersKt.m(target as Int, captured as (Any?) -> Any?, p1 as HttpRequestBuilder)
            else -> return HttpAuthHeader.Parameterized.a(target as HttpAuthHeader.Parameterized, captured as HeaderValueEncoding, p1 as HeaderValueParam)
        }
    }
}
