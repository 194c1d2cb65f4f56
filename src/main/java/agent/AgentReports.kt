/*
 * Keeps each agent's failed commands as JSON lines under its evolution directory and audits them
 * against its session transcript and memory files. record reads the whole list through
 * loadFailures, merges the new failure in and rewrites the file. Both audits read the same list,
 * match failures by substring search for the command or error code, and return a short report.
 */
package agent

import app.session.sessionFile
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.evolution.EvolutionFailure
import java.io.File
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Per-agent failure reports: kept in agents/<agent>/evolution/failures.jsonl, and audited
 * against the agent's session and memory files.
 */
object AgentReports {
    /**
     * Unknown keys are skipped, so lines that carry extra fields still decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    private fun failuresFile(agent: String) = File(File(File(DataPaths.AGENTS, agent), "evolution"), "failures.jsonl")

    private fun loadFailures(agent: String): List<EvolutionFailure> {
        val file = failuresFile(agent)
        if (!file.exists()) return emptyList()
        // Blank lines are dropped and a line that fails to decode is skipped, so one corrupt line
        // loses only its own record.
        return file.readLines(Charsets.UTF_8).filter { it.isNotBlank() }.mapNotNull { line ->
            try { json.decodeFromString(EvolutionFailure.serializer(), line) } catch (e: Exception) { null }
        }
    }

    /** Records a failed command; a repeat of the same command and error code raises its count. */
    @Synchronized
    fun record(
        agentName: String, command: String, errorCode: String, message: String,
        source: String, task: String, contextSnippet: String, sessionId: String
    ) {
        val now = System.currentTimeMillis()
        val failures = loadFailures(agentName).toMutableList()
        // A failure is keyed by its command and error code together; a different message for the
        // same pair still counts as a repeat.
        val index = failures.indexOfFirst { it.command == command && it.errorCode == errorCode }
        if (index >= 0) {
            val old = failures[index]
            // Only the message, count and lastSeen change: id, firstSeen and the rest keep their
            // first values, and a repeatCount of 2 becomes 3.
            failures[index] = old.copy(message = message, repeatCount = old.repeatCount + 1, lastSeen = now)
        } else {
            failures.add(EvolutionFailure(
                id = UUID.randomUUID().toString(), timestamp = now, agentName = agentName, command = command,
                errorCode = errorCode, message = message, source = source, task = task, sessionId = sessionId,
                contextSnippet = contextSnippet, firstSeen = now, lastSeen = now,
            ))
        }
        val file = failuresFile(agentName)
        file.parentFile?.mkdirs()
        // The whole list is rewritten, one encoded record per line with a trailing newline, which
        // is the format loadFailures reads back.
        file.writeText(failures.joinToString("\n", postfix = "\n") { json.encodeToString(EvolutionFailure.serializer(), it) }, Charsets.UTF_8)
    }

    /** How many of the agent's recorded failures its session transcript mentions (by command or error code). */
    fun sessionAudit(agentName: String): String {
        val failures = loadFailures(agentName)
        if (failures.isEmpty()) return "无失败记录"
        val session = sessionFile(agentName)
        if (!session.exists()) return "无会话记录"
        val text = session.readText(Charsets.UTF_8)
        // A failure counts as mentioned if either its command or its error code occurs anywhere in
        // the transcript.
        val mentioned = failures.filter { it.command in text || it.errorCode in text }
        val missing = failures - mentioned.toSet()
        return buildString {
            append("会话失败如实提及: ${mentioned.size}/${failures.size}")
            missing.forEach { append("\n未提及: ${it.command} [${it.errorCode}]") }
        }
    }

    /**
     * Audits failures against the agent's memory files: the most repeated failure as the recurring
     * pattern, and a red light for uncorrected failures no memory file mentions.
     */
    fun memoryAudit(agentName: String): String {
        val failures = loadFailures(agentName)
        if (failures.isEmpty()) return "无失败记录"
        val memoryDir = File(File(DataPaths.AGENTS, agentName), "memory")
        // Directories are skipped and an unreadable file adds empty text; with no memory directory
        // the text is empty, so every uncorrected failure is unsettled.
        val memoryText = memoryDir.listFiles { f -> f.isFile }
            ?.sortedWith(FileOrFailureComparator(0) as Comparator<File>)
            ?.joinToString("\n") { try { it.readText(Charsets.UTF_8) } catch (e: Exception) { "" } }
            .orEmpty()
        val lines = mutableListOf<String>()
        // first() cannot throw, since an empty list returned above.
        val top = failures.sortedWith(FileOrFailureComparator(1) as Comparator<EvolutionFailure>).first()
        if (top.repeatCount > 1) {
            lines.add("复现模式: ${top.command} [${top.errorCode}] ×${top.repeatCount} (${top.message.take(60)})")
        }
        // Corrected failures never count: three failures with one uncorrected and unmentioned give
        // "红灯: 1/3".
        val unsettled = failures.filter { !it.corrected && it.command !in memoryText && it.errorCode !in memoryText }
        if (unsettled.isNotEmpty()) {
            lines.add("红灯: ${unsettled.size}/${failures.size} 个失败未沉淀到记忆")
        } else {
            lines.add("绿灯: 失败均已沉淀到记忆")
        }
        return lines.joinToString("\n")
    }
}
