/*
 * Keeps failure and correction records in memory and mirrors them in queue.jsonl as one JSON
 * object per line. Each public add takes the lock, loads the file on first use, appends a record
 * with the next eq_ id and rewrites the whole file. The file is written to a temporary file and
 * then moved into place. Errors are swallowed, so an add whose load failed records nothing, and a
 * failed save leaves memory ahead of the file.
 */
package agent

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.evolution.EvolutionQueueItem

import kotlinx.serialization.json.Json

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

// ─────────────────────────── 文件持久化队列 ───────────────────────────

object EvolutionQueue {
    /**
     * The lock guards queue, unparsed, nextId and loaded. load and save do not take it themselves,
     * so callers must hold it.
     */
    val lock = Any()
    /**
     * Ignoring unknown keys lets lines with extra fields still parse instead of landing in
     * unparsed.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * The flag is set before reading and cleared again if the file cannot be read, so a failed
     * read is retried. Lines that fail to parse are kept in unparsed and written back on save.
     */
    var loaded = false
    /**
     * After load, this is one past the highest eq_ number found; for example, ids eq_3 and eq_7
     * give 8. An id without a numeric suffix adds nothing.
     */
    var nextId = 0L
    val queue = ArrayList<EvolutionQueueItem>()
    val unparsed = ArrayList<String>()

    fun load() {
        if (loaded) return
        loaded = true
        try {
            val file = File(DataPaths.EVOLUTION, "queue.jsonl")
            // A missing file still counts as loaded with an empty queue, and the first save
            // creates it.
            if (!file.exists()) return
            for (l in file.readLines()) {
                if (!l.isBlank()) {
                    try {
                        val item = json.decodeFromString(EvolutionQueueItem.serializer(), l)
                        queue.add(item)
                        // 下一个编号排在已有最大编号之后
                        nextId = maxOf(nextId, item.id.removePrefix("eq_").toLongOrNull()?.plus(1) ?: 0L)
                    } catch (e: Exception) {
                        unparsed.add(l)
                    }
                }
            }
        } catch (e: Exception) {
            loaded = false
        }
    }

    fun save() {
        try {
            val file = File(DataPaths.EVOLUTION, "queue.jsonl")
            file.parentFile?.mkdirs()
            // Each item is one JSON line with a trailing newline, after any lines that failed to
            // parse. An empty queue with no such lines writes an empty file.
            val lines = unparsed + queue.map { json.encodeToString(EvolutionQueueItem.serializer(), it) }
            // For example, two lines a and b become "a\nb\n" with a trailing newline.
            val content = lines.joinToString("\n") +
                    if (lines.isEmpty()) "" else "\n"
            // The temporary file sits next to the target, in the same directory as the move
            // destination.
            val tmp = File(file.parentFile, "${file.name}.tmp")
            try {
                tmp.writeText(content)
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
            } catch (e: Exception) {
                try {
                    tmp.delete()
                } catch (e1: Exception) {
                }
                // The temporary file is deleted before the error is rethrown. The outer catch then
                // ignores it, and the old file is left in place.
                throw e
            }
        } catch (e: Exception) {
        }
    }

    // 清洗 agentName 中的路径分隔符，防止路径穿越
    fun sanitizeSegment(name: String?): String {
        if (name == null) return "default"
        // Both slash kinds become underscores, so "a/b\c" gives "a_b_c". A name that is empty or
        // only whitespace becomes "default".
        return name.replace(Regex("[/\\\\]"), "_").takeIf { it.isNotBlank() } ?: "default"
    }

    // 清洗命令摘要，用于去重比较
    fun summarize(input: String): String {
        // CRLF is matched before a lone CR or LF, so it becomes a single space. Only the first 40
        // characters are kept, so commands that differ only after that point compare as equal.
        return input.replace(Regex("\\r\\n|\\r|\\n"), " ")
            .trim().trimEnd(' ').take(40)
    }

    // ── 公开 API ──

    fun addFailure(agentName: String, command: String, errorCode: String, message: String, sessionId: String) {
        try {
            val agentName = sanitizeSegment(agentName)
            val summ = summarize(command)
            synchronized(lock) {
                load()
                // If the file could not be read, the failure is dropped rather than added to a
                // partly loaded queue.
                if (!loaded) return
                // 描述去重 — 同一 agent + 同一命令摘要 + errorCode 已存在 failure 记录时跳过
                if (queue.any { it.type == "failure" && it.agentName == agentName
                        && summarize(it.command) == summ && it.errorCode == errorCode }) return
                // Fields are cut to fixed lengths: command 200, errorCode 60, message 300 and
                // sessionId 80. The 40-character summary used for deduplication is taken from the
                // stored command.
                queue.add(
                    EvolutionQueueItem(
                        id = "eq_${nextId++}", type = "failure", agentName = agentName,
                        timestamp = System.currentTimeMillis(),
                        command = command.take(200), errorCode = errorCode.take(60),
                        message = message.take(300), correction = "", sessionId = sessionId.take(80),
                        contextSnippet = "")
                )
                // Saving inside the lock keeps concurrent adds from interleaving their file
                // rewrites.
                save()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike addFailure, this method does not deduplicate, so every call appends a new correction
     * record.
     */
    fun addCorrection(agentName: String, task: String, context: String, correction: String) {
        try {
            val agentName = sanitizeSegment(agentName)
            synchronized(lock) {
                load()
                if (!loaded) return
                queue.add(
                    EvolutionQueueItem(
                        id = "eq_${nextId++}", type = "correction", agentName = agentName,
                        timestamp = System.currentTimeMillis(),
                        task = task.take(200), contextSnippet = context.take(400),
                        correction = correction.take(300))
                )
                save()
            }
        } catch (e: Exception) {
        }
    }
}
