package com.soltevel.plugin.hermes

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.agent.FleetRuntimeStore
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.llm.LlmProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/** A task handed from one agent to another. */
data class DelegateTask(
    val desc: String,
    val context: String? = null,
    val tenantId: String = DEFAULT_TENANT,
    val sessionId: String = "",
    val assignedAgent: String,
    val timeout: Long = 90_000,
    val routedBy: String? = null,
    val strictness: Int = 0,
    val pluginId: String? = null,
    val priority: String = "P2",
) {
    companion object {
        /** The tenant of tasks that run inside this app. */
        const val DEFAULT_TENANT = "local"
    }
}

/**
 * Runs delegated tasks: each goes on the tribe's board; with a model ([TribePlugin.llmProvider])
 * the assigned agent answers it at once in its own role, without one it waits in the agent's
 * inbox (`<agent>/inbox/tribe_task_<id>.md`) for the agent to take up.
 */
class DelegateEngine(private val plugin: TribePlugin) {

    suspend fun execute(task: DelegateTask, agentId: String, routedBy: String): ExecutionResult {
        // Requires the id to pass DataPaths.isAgentWorkspaceDir and to contain no slash, so
        // writeInbox uses it as a single path segment under DataPaths.AGENTS.
        if (!DataPaths.isAgentWorkspaceDir(agentId) || agentId.contains('/')) return ExecutionResult.fail("无效的成员: $agentId", "ERR_INVALID_INPUT")
        // The board title is cut to 80 characters; the full description stays in the task and in
        // the inbox file.
        val entry = plugin.board.add(task.desc.take(80), task.priority, routedBy, agentId)
        // The provider is read once and passed to run, so the fleet status below matches the
        // branch that run took.
        val provider = TribePlugin.llmProvider
        // A fleet's part is also kept in the fleet's record, under its task's id on the board.
        return run(task, agentId, routedBy, entry, provider).also { r ->
            if (task.sessionId == "fleet") FleetRuntimeStore.upsert(FleetRuntimeStore.FleetTask(entry.id, agentId, task.desc,
                if (!r.success) "failed" else if (provider == null) "pending" else "done", (if (r.success) r.output else r.error ?: "").take(2000)))
        }
    }

    private suspend fun run(task: DelegateTask, agentId: String, routedBy: String, entry: TribeKanbanBoard.Task, provider: LlmProvider?): ExecutionResult {
        if (provider == null) {
            writeInbox(agentId, entry, task, routedBy)
            return ExecutionResult.ok("已投递给 $agentId（任务 ${entry.id}，等待处理）")
        }
        plugin.board.setStatus(entry.id, "doing")
        return try {
            // task.timeout is in milliseconds and defaults to 90 000.
            val answer = withTimeout(task.timeout) {
                provider.completeWithMessages(listOf(
                    mapOf("role" to "system", "content" to persona(agentId)),
                    mapOf("role" to "user", "content" to buildString {
                        append("来自 $routedBy 的委派任务: ${task.desc}")
                        // The background is appended only when it adds something. cmdDelegate
                        // passes context equal to desc, so it is left out.
                        if (!task.context.isNullOrBlank() && task.context != task.desc) append("\n\n背景:\n${task.context}")
                    }),
                ))
            }
            plugin.board.setStatus(entry.id, "done")
            ExecutionResult.ok(answer)
        } catch (e: TimeoutCancellationException) {
            plugin.board.setStatus(entry.id, "failed")
            ExecutionResult.fail("$agentId 未在 ${task.timeout / 1000}s 内完成任务 ${entry.id}", "ERR_INTERNAL")
        } catch (e: CancellationException) {
            plugin.board.setStatus(entry.id, "failed")
            throw e
        } catch (e: Exception) {
            plugin.board.setStatus(entry.id, "failed")
            ExecutionResult.fail("$agentId 执行任务 ${entry.id} 失败: ${e.message}", "ERR_NETWORK")
        }
    }

    /** The system prompt an agent answers in: its name, role and bio from its profile. */
    fun persona(agentId: String): String {
        val p = AgentProfile.load(agentId)
        return buildString {
            // A blank profile name falls back to the agent id.
            append("你是 ${p.name.ifBlank { agentId }}")
            if (p.position.isNotBlank()) append("，角色: ${p.position}")
            append("。")
            if (p.bio.isNotBlank()) append("\n").append(p.bio)
            append("\n你是部落的一员，直接完成交给你的任务并给出结果。")
        }
    }

    private fun writeInbox(agentId: String, entry: TribeKanbanBoard.Task, task: DelegateTask, routedBy: String) {
        val inbox = File(DataPaths.AGENTS, "$agentId/inbox")
        inbox.mkdirs()
        File(inbox, "tribe_task_${entry.id}.md").writeText(buildString {
            appendLine("# 部落任务 ${entry.id}")
            appendLine("> 来自: $routedBy")
            appendLine("> 优先级: ${task.priority}")
            // The time is the board entry's createdAt, formatted with the device's default locale
            // and time zone.
            appendLine("> 时间: ${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(entry.createdAt))}")
            appendLine()
            appendLine(task.desc)
            if (!task.context.isNullOrBlank() && task.context != task.desc) appendLine().appendLine(task.context)
        })
    }
}
