/*
 * Writes one delegated-task Markdown note per call into the agent's inbox under DataPaths.AGENTS.
 * It first reserves a file name that no existing note holds, then fills that file with a header,
 * an optional reply instruction and resultText.
 */
package gallavia

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import java.io.File

/**
 * 孪生委派笔记落地写入器
 * 将委派任务写入 agents/{agentId}/inbox/ 目录
 */
class DelegateNoteWriter(private val agent: AgentProfile) {

    /**
     * 写入委派任务笔记到 inbox 目录
     */
    suspend fun write(source: String, requirement: String, delegateId: String, resultText: String) {
        val inboxDir = File(DataPaths.AGENTS, "${agent.agentId}/inbox")
        if (!inboxDir.exists()) inboxDir.mkdirs()

        val timestamp = System.currentTimeMillis()
        // The name has millisecond resolution; a numeric suffix is added when a note with that
        // name already exists in the same millisecond.
        var noteFile = File(inboxDir, "twin_delegate_$timestamp.md")
        var suffix = 1
        // createNewFile creates the file atomically and returns false when the name already
        // exists, so the loop stops at the first free name, trying _1, then _2.
        while (!noteFile.createNewFile()) {
            noteFile = File(inboxDir, "twin_delegate_${timestamp}_${suffix++}.md")
        }

        val content = buildString {
            appendLine("# 孪生任务委派")
            appendLine("> 来自: $source")
            // This minute-precision time uses the default locale and is read separately from
            // timestamp, so it can differ from the millisecond stamp in the file name.
            appendLine("> 时间: ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date())}")
            if (!requirement.isBlank()) appendLine("> 能力需求: $requirement")
            if (!delegateId.isBlank()) appendLine("> 委派 ID: $delegateId")
            appendLine()
            if (!delegateId.isBlank()) {
                appendLine("执行完成后必须回传结果: `fleet.reply $delegateId <结果文本>`")
                appendLine()
            }
            appendLine(resultText)
        }

        noteFile.writeText(content)
    }
}
