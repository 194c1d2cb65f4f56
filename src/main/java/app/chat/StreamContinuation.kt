/*
 * Holds the suspended state of AttachmentOpener.readStream between resumptions. Its fields keep
 * the builder, first-delta flag, response, channel, callbacks and text alive, and label records
 * progress. On resume, invokeSuspend stores the result, marks label and calls readStream again
 * with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import app.util.AttachmentOpener
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation state of [AttachmentOpener.readStream]. */
class StreamContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var builder: StringBuilder? = null
    var firstDelta: Ref.BooleanRef? = null
    var handle: StreamHandle? = null
    var response: HttpResponse? = null
    var text: String? = null
    var result: Any? = null
    var label: Int = 0
    var firstCallback: ((Any?) -> Any?)? = null
    var secondCallback: ((Any?) -> Any?)? = null
    var thirdCallback: ((Any?) -> Any?)? = null
    var channel: ByteReadChannel? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit and keeps label's other bits.
        this.label = this.label or Int.MIN_VALUE
        return AttachmentOpener.readStream(null, null, null, null, this)
    }
}
