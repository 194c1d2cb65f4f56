package app.agent

import android.app.Activity
import android.app.AlertDialog
import androidx.compose.runtime.MutableState
import com.soltevel.kernel.AgentEngine
import io.ktor.client.engine.okhttp.b
import io.ktor.http.URLBuilder
import io.ktor.http.a

/**
 * One class standing in for several two-argument lambdas: [kind] selects the
 * body to run and [receiver] holds the value that body captured.
 */
internal class LambdaDispatcher(
    private val receiver: Any?,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts p1, p2 and receiver to its own types, so a kind paired with the wrong
     * arguments throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // 0 — invalidate the engine's doc cache
        0 -> {
            val name = p1 as String
            val baseUrl = p2 as String?
            val engine = receiver as AgentEngine
            engine.docStore.invalidateDocCache(name, baseUrl)
            Unit
        }
        // 1 — flow context check: counts matching context elements, Int.MIN_VALUE on a mismatch
        1 -> {
            val prev = p1 as Int
            val current = p2 as z1.g_2
            val expected = (receiver as Z1.z_2).i
            val key = current.getKey()
            val f0 = expected.get(key)
            // Any key other than V1.i0_2.c must map to the same instance; one mismatch returns
            // Int.MIN_VALUE so the count cannot match.
            val result = if (key !== V1.i0_2.c) {
                if (current !== f0) Int.MIN_VALUE else prev + 1
            } else {
                val coroutineState = f0 as V1.j0_2?
                val coroutineState2 = current as V1.j0_2?
                var ifNotNull: V1.j0_2? = coroutineState2
                var ifNotNull2: V1.j0_2? = null
                // Walk up through scope coroutines until the collector's job or a non-scope job is reached
                while (ifNotNull != null) {
                    // The walk stops at the expected coroutine or the first non-a2.q_2 job; if the
                    // chain runs out, ifNotNull2 stays null.
                    if (ifNotNull === coroutineState || ifNotNull !is a2.q_2) {
                        ifNotNull2 = ifNotNull
                        break
                    }
                    val parent = (V1.s0_2.i.get(ifNotNull) as V1.p?)?.getParent()
                    ifNotNull = parent
                }
                // Null on both sides passes this check.
                check(ifNotNull2 === coroutineState) {
                    ("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $ifNotNull2, expected child of $coroutineState." +
                        "\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                }
                // A null expected entry adds nothing to the count.
                if (coroutineState != null) prev + 1 else prev
            }
            result
        }
        // 2 — progress fraction, clamped to [0, 1]
        2 -> {
            val downloaded = p1 as Long
            val total = p2 as Long
            // A zero or negative total gives null instead of dividing; 25 of 100 gives 0.25, and
            // 150 of 100 clamps to 1.0.
            val frac = if (total > 0L) (downloaded.toFloat() / total.toFloat()).coerceIn(0f, 1f) else null
            val state = receiver as MutableState<Any?>
            state.setValue(frac)
            Unit
        }
        // 3 — OkHttpEngineKt.b on the captured receiver
        3 -> {
            val host = p1 as String
            val path = p2 as String
            val ports = receiver as q2.u_2
            b(ports, host, path)
        }
        // 4 — URLParserKt.a on the captured URLBuilder
        4 -> {
            val base = p1 as String
            val segments = p2 as List<*>
            val urlBuilder = receiver as URLBuilder
            urlBuilder.a(base, segments)
        }
        // else — confirmation dialog titled with the captured text
        else -> {
            // Every kind other than 0 to 4 lands here.
            val ctx = p1 as Activity
            val onDone = p2 as (Any?) -> Any?
            // Confirm, cancel and dismiss reach onDone as dispatcher kinds 2, 3 and 4.
            AlertDialog.Builder(ctx)
                .setTitle(receiver as String)
                .setMessage("请确认是否继续")
                .setPositiveButton("确定", app.device.DialogClickDispatcher(onDone, 2))
                .setNegativeButton("取消", app.device.DialogClickDispatcher(onDone, 3))
                .setOnCancelListener(app.device.DialogCancelDispatcher(onDone, 4))
                .show()
        }
    }
}
