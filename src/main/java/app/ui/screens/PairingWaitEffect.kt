/*
 * A suspend lambda on a CoroutineScope that calls DownloadSettingsSource.awaitValue with a
 * StateLambda built over the given state, then returns whatever that call produces. Each invoke
 * creates a fresh copy bound to the given completion and starts it, so each run has its own label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.MutableState
import app.state.StateLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class PairingWaitEffect(
    private val state: MutableState<*>,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    private var label = 0

    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = PairingWaitEffect(state, completion as Continuation<Any?>)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as PairingWaitEffect).invokeSuspend(Result.success(Unit))

    /**
     * Label 0 runs once and sets the label to 1 before the call, so a resume after suspension
     * enters branch 1. Branch 1 returns the resumed value or rethrows its failure, and any other
     * label throws.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val outcome: Any?
        when (label) {
            0 -> {
                result.throwOnFailure()
                val reader = StateLambda(state, 2)
                label = 1
                outcome = DownloadSettingsSource.awaitValue(reader, this)
                if (outcome === suspended) {
                    return suspended
                }
            }

            1 -> {
                outcome = result.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
