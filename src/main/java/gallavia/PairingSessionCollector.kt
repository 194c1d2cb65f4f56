/*
 * Builds a flow that attaches event and completion listeners to the parser while it is being
 * collected.
 */
package gallavia

import app.chat.ThinkStreamParser
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun collectPairingSessions(state: ThinkStreamParser) = callbackFlow {
    val pending = ArrayList<String>()
    state.eventListener = StreamEventForwarder(state, pending, this)
    state.completionListener = StreamCompletionHandler()
    // Suspends until the flow closes, then detaches both listeners so the parser stops calling
    // into the finished flow.
    awaitClose {
        state.eventListener = null
        state.completionListener = null
    }
}
