/*
 * Polls a TextAccumulator from a coroutine and forwards the extracted answer text to onTextChange
 * until the producer marks it finished. Each read of buffer and finished locks owner, so the
 * copies are consistent only with writers that lock the same object.
 */
package app.ui.screens

import com.soltevel.kernel.KernelLog
import app.ui.screens.ReactOutputParser.extractAnswer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** 每 50ms 在 synchronized(owner) 下拷贝缓冲区，解析 answer 并回调；结束且文本不再变化时退出。 */
internal class StreamPollingTask(
    private val owner: TextAccumulator,
    private val onTextChange: (String) -> Unit,
) {
    suspend fun run() {
        var lastText: String? = null
        try {
            while (true) {
                delay(50)
                val currentRaw = synchronized(owner) {
                    owner.buffer.toString()
                }
                val current = extractAnswer(currentRaw)
                // A blank answer still updates lastText but is not forwarded, so the callback
                // never receives an empty string.
                if (current != lastText) {
                    if (!current.isBlank()) {
                        onTextChange(current)
                    }
                    lastText = current
                }
                val finished = synchronized(owner) {
                    owner.finished
                }
                if (finished) {
                    // The buffer is copied again after finished is seen, so text appended just
                    // before the flag was set is caught. If that text differs, the loop runs
                    // another tick and emits it.
                    val finalRaw = synchronized(owner) {
                        owner.buffer.toString()
                    }
                    val finalText = extractAnswer(finalRaw)
                    if (finalText == lastText) return
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine ends normally. Any other error is logged
            // with at most 80 characters of its message and stops polling without a final
            // callback.
            throw ce
        } catch (t: Throwable) {
            KernelLog.w("AgentViewModel", "Stream playback exit: ${t.message?.take(80)}")
        }
    }
}
