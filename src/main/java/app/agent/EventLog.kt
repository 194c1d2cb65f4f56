/*
 * Appends JSON-line events to a capped file and keeps in-memory LLM usage counters. appendEvent
 * builds one JSON object per event, then rewrites the whole file under a lock. The rewrite goes
 * through a temporary file that is moved over the target. logCommand and recordLlmCall are the
 * public entry points.
 */
package app.agent

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.Sanitizer
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** 持久化事件流 (events.jsonl). */
object EventLog {
    /**
     * Running totals since process start; negative token counts add zero.
     */
    val promptTokens = AtomicLong(0); val completionTokens = AtomicLong(0)
    val llmCalls = AtomicLong(0); val totalMs = AtomicLong(0)
    @Volatile var lastLatencyMs: Long = 0; private set

    /**
     * Mutable so the destination can be redirected; each write reads it once under the lock.
     */
    @Volatile var logFile: java.io.File = java.io.File(DataPaths.BASE, "events.jsonl")
    private val lock = Any()
    /**
     * Compared against the text's character count, not its byte size.
     */
    private const val MAX_LOG_SIZE = 512 * 1024 // 512 KB

    private fun appendEvent(
        type: String,
        fields: List<Pair<String, JsonElement>>
    ) {
        // Entries keep insertion order, so ts and type come first; a field named ts or type
        // replaces that value in place. Keys are written without escaping.
        val payload = buildMap<String, JsonElement> {
            put("ts", JsonPrimitive(System.currentTimeMillis())); put("type", JsonPrimitive(type))
            fields.forEach { (k, v) -> put(k, v) }
        }.entries.joinToString(",", "{", "}") { (k, v) -> "\"$k\":$v" }

        // 串行化日志写入 — 防止并发读-写-替换时丢失数据
        synchronized(lock) {
            try {
                val target = logFile
                target.parentFile?.mkdirs()
                val lines = if (target.exists()) {
                    // An unreadable file is treated as empty, so the rewrite drops its old
                    // contents.
                    try { target.readText(Charsets.UTF_8) } catch (_: Exception) { "" }
                } else ""
                val trimmed = if (lines.length > MAX_LOG_SIZE) {
                    val keep = lines.takeLast(MAX_LOG_SIZE)
                    // Drops the partial first line left by takeLast; with no newline in the kept
                    // text, all of it is kept.
                    keep.substringAfter('\n', keep)
                } else lines
                val tmp = File(target.parentFile, target.name + ".tmp")
                tmp.writeText(trimmed + payload + "\n")
                // Replacing the target in one move means readers see the old or the new file,
                // never a half-written one.
                java.nio.file.Files.move(tmp.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING)
            } catch (_: Exception) { // 日志持久化失败不影响主流程
            }
        }
    }

    /**
     * The command is cut to 200 characters before sanitizing; a null agent is logged as "?".
     */
    fun logCommand(command: String, ok: Boolean, ms: Long, agent: String?) = appendEvent("cmd", listOf(
        "agent" to JsonPrimitive(agent ?: "?"), "cmd" to JsonPrimitive(Sanitizer.sanitize(command.take(200))), "ok" to JsonPrimitive(ok), "ms" to JsonPrimitive(ms)
    ))

    fun recordLlmCall(prompt: Int, completion: Int, ms: Long) {
        promptTokens.addAndGet(prompt.toLong().coerceAtLeast(0))
        completionTokens.addAndGet(completion.toLong().coerceAtLeast(0))
        llmCalls.incrementAndGet(); lastLatencyMs = ms.coerceAtLeast(0); totalMs.addAndGet(ms.coerceAtLeast(0))
        // The raw values are logged, including negatives, even though the counters clamp them.
        appendEvent("llm", listOf("prompt" to JsonPrimitive(prompt), "completion" to JsonPrimitive(completion), "ms" to JsonPrimitive(ms)))
    }
}
