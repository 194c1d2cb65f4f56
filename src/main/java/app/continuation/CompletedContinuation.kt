/*
 * Immutable holder pairing a result with an optional cancel handler, a cancellation callback
 * taking cause, value and context, and two optional values.
 */
package app.continuation

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((Throwable, Any?, kotlin.coroutines.CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
}
