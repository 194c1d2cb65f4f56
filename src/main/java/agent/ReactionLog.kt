/*
 * Appends timestamped user-correction entries, as Markdown-style blocks, to a reactions file
 * chosen by name.
 */
package agent

import com.soltevel.kernel.DataPaths
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object ReactionLog {
    /**
     * Exposed as a static field for Java callers.
     */
    @JvmField
    val validStatuses = setOf("new", "ack", "scheduled", "fixed")

    /** 追加一条用户纠正到反应记录文件 */
    fun appendReaction(name: String, correction: String, context: String, task: String) {
        // Any exception is swallowed, so callers get no signal that the write failed.
        try {
            val safe = ActionLambda.safeFileName(name)
            val file = File(DataPaths.evolutionReactionsFile(safe))
            file.parentFile?.mkdirs()
            val ts = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
            val entry = buildString {
                appendLine(); appendLine("## $ts")
                // Each field is cut to its own limit: 200, 400, 300.
                appendLine("- 纠正: ${correction.take(200)}")
                appendLine("- 上下文: ${context.take(400)}")
                appendLine("- 任务: ${task.take(300)}")
                appendLine()
            }
            // The whole file is read and passed back with the entry appended; if reading fails,
            // only the new entry is written.
            val existing = if (file.exists()) { try { file.readText(Charsets.UTF_8) } catch (_: Exception) { "" } } else ""
            ActionLambda.writeFile(file, existing + entry)
        } catch (_: Exception) { /* silent */ }
    }
}
