/*
 * Logs a failed check for unfinished work and sleeps before each retry, with the delay growing
 * linearly with the attempt number.
 */
package app.hub

import app.work.Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal object UnfinishedWorkChecker {
    /**
     * 记录无法检查未完成工作的错误，按尝试次数退避（最多 [UnfinishedWorkConfig.timeoutMillis]）。
     *
     * @return 始终为 true，使调用方继续重试。
     */
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable, attempt: Long): Boolean {
        // Attempt 3 waits 90,000 ms; attempt 200 would give 6,000,000 and is capped at 3,600,000.
        val myAttempt = (attempt * 30_000L).coerceAtMost(UnfinishedWorkConfig.timeoutMillis)
        Logger2.getInstance().errorWithCause(throwable, UnfinishedWorkConfig.TAG, "Cannot check for unfinished work")
        delay(myAttempt)
        return true
    }
}
