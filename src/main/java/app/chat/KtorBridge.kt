/*
 * Wraps an optional delegate as a one-argument function. Depending on caseId, it either passes a
 * string to the delegate or hands the delegate and the argument to a Ktor client helper. In case 0
 * with a null delegate, the call does nothing and returns Unit.
 */
package app.chat

import io.ktor.client.plugins.api.MonitoringEvent
import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt

internal class KtorBridge
internal constructor(
    val delegate: ((Any?) -> Any?)?,
    val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val name = arg as String
                delegate?.invoke(name); return Unit
            }
            1 -> return MonitoringEvent.a(delegate, arg)
            2 -> return BuildersKt.j(delegate, arg as SSEConfig)
            3 -> return io.ktor.client.plugins.websocket.BuildersKt.k(
                    delegate,
                    arg as WebSockets.Config,
                )
            4 -> return io.ktor.client.plugins.websocket.BuildersKt.q(
                    delegate,
                    arg as HttpRequestBuilder,
                )
            else -> return CodecsKt.a(delegate, arg as f2.a_2)
        }
    }
}
