package agent

import S1.a_2
import S1.s
import com.soltevel.kernel.DataPaths
import w1.N_2
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object ReactionLog {
    @JvmField
    val validStatuses = N_2.I("new", "ack", "scheduled", "fixed")

    /** 追加一条用户纠正到反应记录文件 */
    fun appendReaction(name: String, correction: String, context: String, task: String) {
        // Any failure while building, reading or writing is swallowed, so callers never see an
        // exception.
        try {
            val safe = ActionLambda.safeFileName(name)
            val file = File(DataPaths.evolutionReactionsFile(safe))
            file.parentFile?.mkdirs()
            val ts = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
            val entry = buildString {
                appendLine(); appendLine("## $ts")
                // Each field goes through L0 with its own limit: 200, 400, 300.
                appendLine("- 纠正: ${s.L0(200, correction)}")
                appendLine("- 上下文: ${s.L0(400, context)}")
                appendLine("- 任务: ${s.L0(300, task)}")
                appendLine()
            }
            // The file is rewritten as old text plus the new entry; unreadable old text counts as
            // empty.
            val existing = if (file.exists()) { try { file.readText(a_2.b) } catch (_: Exception) { "" } } else ""
            ActionLambda.writeFile(file, existing + entry)
        } catch (_: Exception) { /* silent */ }
    }
}
