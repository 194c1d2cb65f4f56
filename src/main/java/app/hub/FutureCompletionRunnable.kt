/*
 * Resumes a coroutine continuation when a ListenableFuture completes, and is meant to be
 * registered as that future's listener. A cancelled future cancels the continuation. Otherwise the
 * result is read and passed to resume, and an ExecutionException is unwrapped so the continuation
 * fails with the original cause. Selector 0 reads through FutureUtils.getResult, and any other
 * value reads through FutureHelpers.getValue.
 */
package app.hub

import app.concurrent.FutureHelpers
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureCompletionRunnable(
    private val future: ListenableFuture<Any?>,
    private val completer: CancellableContinuation<Any?>,
    private val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            0 -> if (future.isCancelled) {
                completer.cancel(null)
            } else {
                try {
                    completer.resume(FutureUtils.getResult(future))
                } catch (e: ExecutionException) {
                    completer.resumeWithException(e.cause!!)
                }
            }
            else -> if (future.isCancelled) {
                completer.cancel(null)
            } else {
                try {
                    completer.resume(FutureHelpers.getValue(future))
                } catch (e: ExecutionException) {
                    completer.resumeWithException(e.cause!!)
                }
            }
        }
    }
}
