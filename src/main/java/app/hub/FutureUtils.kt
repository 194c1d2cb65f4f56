/*
 * Bridges Guava futures into coroutines. awaitFuture returns at once when the future is already
 * done. Otherwise it suspends, with a FutureCompletionRunnable (selector 0) as the future's
 * listener and an InputTrailingContent (selector 0) as the cancellation handler. getResult blocks
 * until a value arrives, ignoring interrupts while it waits.
 */
package app.hub

import app.work.DirectExecutor
import app.work.Logger2
import app.work.Worker
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

object FutureUtils {
    val TAG: String = Logger2.createTag("WorkerWrapper")

    /**
     * 挂起直到 [future] 完成并返回其结果；协程被取消时记录 [worker] 的停止原因并取消 [future]。
     */
    suspend fun awaitFuture(future: ListenableFuture<Any?>, worker: Worker): Any? {
        // 快速路径：如果已完成则跳过协程挂起。
        try {
            if (future.isDone) {
                return getResult(future)
            }
        } catch (e: ExecutionException) {
            // The cause is rethrown so this fast path fails with the same exception as the
            // suspended path, which also unwraps it.
            throw e.cause!!
        }

        return suspendCancellableCoroutine { cont ->
                future.addListener(FutureCompletionRunnable(future, cont, 0), DirectExecutor.INSTANCE)
                // 取消时记录停止原因并取消 future。
                cont.invokeOnCancellation { InputTrailingContent(worker, future, 0).invoke(it) }
            }
    }

    /** 不可中断地获取结果；期间若被中断，返回前恢复线程的中断标志。 */
    fun getResult(future: Future<*>): Any? {
        var wasInterrupted = false
        try {
            // An interrupt only sets the flag and get is retried; the flag is restored in finally,
            // whether get returned or threw.
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    wasInterrupted = true
                }
            }
        } finally {
            if (wasInterrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
