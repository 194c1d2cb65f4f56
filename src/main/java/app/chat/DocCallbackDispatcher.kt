/*
 * A string callback whose behaviour caseId picks: it accumulates streamed deltas, deletes or opens
 * an agent's document, or forwards to a Ktor cache helper. state, sink and source are cast per
 * case. The secondary constructor passes sink before source to match the primary's parameter order
 * and selects the forwarding case. The document cases ignore names equal to the memory, notes and
 * evolution strings.
 */
package app.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.AgentDocs
import app.strings.StringResources
import app.ui.screens.AppRootSettingsItems
import app.util.openFile
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import java.io.File
import kotlin.jvm.internal.Ref

internal class DocCallbackDispatcher
internal constructor(
    val state: Any?,
    val sink: Any?,
    val source: Any?,
    val caseId: Int,
) : (String) -> Any? {
    // No branch handles case 3 explicitly, so it reaches the forwarding branch.
    constructor(state: OutgoingContent, source: (Any?) -> Any?, sink: (Any?) -> Any?) : this(state, sink, source, 3)

    override fun invoke(name: String): Any? {
        when (caseId) {
            0 -> {
                val delta = name
                val firstDelta = state as Ref.BooleanRef
                // Logs a latency marker only for the first delta, then clears the flag.
                if (firstDelta.element) {
                    firstDelta.element = false
                    KernelLog.d("SolteVelLatency", "S-FIRST")
                }
                val builder = sink as StringBuilder
                builder.append(delta)
                (source as (String) -> Unit).invoke(delta)
                return Unit
            }
            1 -> {
                val doc = name
                val strings = state as StringResources
                // Documents named like the memory, notes or evolution strings are never deleted
                // here.
                if (doc != strings.memory && doc != strings.notes && doc != strings.evolution) {
                    val agent = source as State<*>
                    // "boost.md" is deleted through AgentDocs, and any other name is deleted from
                    // the agent's folder under DataPaths.AGENTS, named by the source state's
                    // value. The workspace is refreshed after either delete.
                    if (doc == "boost.md") {
                        AgentDocs.deleteBoost(agent.value as String)
                    } else {
                        File(File(DataPaths.AGENTS, agent.value as String), doc).delete()
                    }
                    (sink as AppRootSettingsItems).refreshWorkspace.invoke()
                }
                return Unit
            }
            2 -> {
                val doc = name
                val strings = state as StringResources
                if (doc != strings.memory && doc != strings.notes && doc != strings.evolution) {
                    val file = File(File(DataPaths.AGENTS, (source as State<*>).value as String), doc)
                    val ctx = sink as Context
                    try {
                        // Tries markdown first, then plain text, and shows a toast only if both
                        // return false; a thrown exception shows the toast with its message
                        // instead.
                        val ok = ctx.openFile(file, "text/markdown")
                        if (!ok && !ctx.openFile(file, "text/plain")) {
                            Toast.makeText(ctx, strings.noAppCanOpen, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(ctx, strings.noAppCanOpen + ' ' + e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            else -> return HttpCacheKt.a(state as OutgoingContent, source as (Any?) -> Any?, sink as (Any?) -> Any?, name)
        }
    }
}
