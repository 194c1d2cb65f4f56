/*
 * Streams accumulated text to a writer as StreamEvents. launchCollector starts a polling task on
 * Dispatchers.Default over the shared buffer. emitPendingText sends the pending text, and
 * emitFinalAnswer sends the answer extracted from the whole buffer. flush and close end the
 * stream; the shared finished flag lets ensureFinalAnswer run at most once across both.
 */
package app.ui.screens

import agent.ActionDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 流式输出：从文本累加器读取内容，并以事件形式投递给 writer。
 */
class TextStreamWriter(private val writer: RepositoryRef) {

    private val finalAnswerPattern = Regex("""(?m)^\s*Final Answer[:：]""")

    private val buffer = TextAccumulator()

    private var lastEmittedTime = -1L

    private val pendingText = StringBuilder()

    private var lastSentTime = -1L
    private val finished = AtomicBoolean(false)

    fun launchCollector(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.Default, block = StreamPollingTask(buffer, ActionDispatcher(this, 13)))
    }

    fun emitPendingText(time: Long) {
        val text = synchronized(this) {
            // This return leaves the whole method, so no event is sent when nothing is pending.
            if (pendingText.length == 0) return
            lastSentTime = time
            pendingText.toString()
        }
        writer.updateThinking(StreamEvent(time, text))
    }

    // 每个时间点只提取并投递一次最终答案
    fun emitFinalAnswer(time: Long) {
        synchronized(this) {
            // A second call with the same time stamp returns here.
            if (lastEmittedTime == time) return
            lastEmittedTime = time
        }
        // Skips when pending text was already sent for this same time stamp.
        if (lastSentTime == time) return
        // The snapshot is read under the buffer's monitor, the same lock used for dirty and
        // finished.
        val fullText = synchronized(buffer) { buffer.buffer.toString() }
        val answer = ReactOutputParser.extractAnswer(fullText).takeIf { it.isNotBlank() } ?: return
        writer.updateThinking(StreamEvent(time, answer))
    }

    fun flush() {
        if (!finished.get()) {
            val time = buffer.lastUpdated
            emitPendingText(time)
            val hasContent = synchronized(buffer) { buffer.dirty }
            if (!hasContent && buffer.snapshotLines().isNotEmpty()) {
                emitFinalAnswer(time)
                for (line in buffer.snapshotLines()) {
                    writer.updateThinking(StreamEvent(line, time))
                }
            }
            if (finished.compareAndSet(false, true)) {
                emitPendingText(buffer.lastUpdated)
                writer.ensureFinalAnswer()
            }
        }
        // Runs even when the stream was already finished.
        synchronized(buffer) { buffer.finished = true }
    }

    fun close() {
        if (finished.compareAndSet(false, true)) {
            emitPendingText(buffer.lastUpdated)
            writer.ensureFinalAnswer()
        }
    }
}
