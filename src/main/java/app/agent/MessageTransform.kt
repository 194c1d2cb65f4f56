/*
 * Maps its argument according to kind. Kind 0 shortens a message into a snip that names the step,
 * and any other kind hands the step and a frame to the deflate config.
 */
package app.agent

import com.soltevel.kernel.session.Message
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketDeflateExtension

class MessageTransform(val step: Int, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val msg = p1 as Message
                // Compress a tool result into a one-line snip
                val content = msg.content
                // Only the first line is kept, cut to 50 characters, and content with no newline
                // is used whole before the cut. For example, "ok\nmore" with step 5 gives "[snip]
                // ok ... (result compressed, step < 5)".
                val snip = "[snip] ${content.substringBefore("\n", content).take(50)} ... (result compressed, step < $step)"
                msg.copy(content = snip)
            }
            else -> WebSocketDeflateExtension.Config.b(step, p1 as Frame)
        }
    }
}
