/*
 * Builds the team plugin. A fixed command table sends the team, discovery, delegation and memo
 * commands to helper objects built from this plugin, and handles board, start and stop inline.
 * Members are worked out again on each call by scanning the agent folders, so no member list is
 * cached. The board is likewise rebuilt from teamDir on every access. The running flag and the
 * model live in the companion, so all instances share them, and start and stop flip that flag
 * together with TribeRuntime.
 */
package com.soltevel.plugin.hermes

import app.cli.commands.AcpSupport
import app.cli.compat.TeamMember
import app.cli.compat.TribeCompatCommands
import app.cli.compat.TribeRuntime
import app.download.CommandDispatcher
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import java.io.File

/**
 * The tribe: the app's agents working as a team. Members are the agent folders under
 * `${DataPaths.AGENTS}` (role and name from their profiles); tasks go on the board in [teamDir]
 * and into the members' inboxes.
 */
class TribePlugin : BuiltinPlugin(PluginMetadata(ID, "部落协作", "1.0.0", description = "多 Agent 团队: 成员、委派、留言、任务板",
    commands = listOf("team", "discover", "ask", "role", "delegate", "memo", "board", "start", "stop", "status", "peers", "ping"))) {

    /**
     * A getter, so the folder is recomputed from DataPaths.BASE on every read rather than fixed at
     * construction.
     */
    val teamDir: File get() = File(DataPaths.BASE, "tribe")
    /**
     * Also a getter: every access builds a new TribeKanbanBoard over kanban.json, so this property
     * holds nothing between calls.
     */
    val board: TribeKanbanBoard get() = TribeKanbanBoard(File(teamDir, "kanban.json"))

    /**
     * These helpers are created before the commands map below. The map's bound references read
     * these properties when it is initialized, so these declarations must stay above it.
     */
    val teamCommands = TeamCommands(this)
    val delegationCommands = DelegationCommands(this)
    val messagingCommands = MessagingCommands(this)
    val delegateEngine = DelegateEngine(this)
    private val compatCommands = TribeCompatCommands(this)

    override val commands: Map<String, PluginCommand> = mapOf(
        "team" to teamCommands::cmdTeam,
        "discover" to teamCommands::cmdDiscover,
        "ask" to teamCommands::cmdAsk,
        "role" to teamCommands::cmdRole,
        "delegate" to delegationCommands::cmdDelegate,
        "memo" to messagingCommands::cmdMemo,
        "board" to { _, _ -> boardCmd() },
        "start" to { _, _ -> isRunning = true; TribeRuntime.start(AcpSupport.server); ExecutionResult.ok("部落协作已启动") },
        "stop" to { _, _ -> isRunning = false; TribeRuntime.stop(); ExecutionResult.ok("部落协作已停止") },
        "status" to CommandDispatcher(23, compatCommands),
        "peers" to CommandDispatcher(24, compatCommands),
        "ping" to CommandDispatcher(25, compatCommands),
    )

    /** Every agent folder, as a member: name and role from its profile, pending inbox tasks as its status, its skills. */
    fun discoverTeamMembers(): List<TeamMember> =
        File(DataPaths.AGENTS).listFiles { f -> f.isDirectory && DataPaths.isAgentWorkspaceDir(f.name) }.orEmpty().sortedBy { it.name }.map { dir ->
            val profile = AgentProfile.load(dir.name)
            // Counts files in the member's inbox whose names start with tribe_task_. A missing
            // inbox makes listFiles return null, which counts as 0 and marks the member idle.
            val pending = File(dir, "inbox").listFiles { f -> f.isFile && f.name.startsWith("tribe_task_") }?.size ?: 0
            // Skill names are the .md files' base names, sorted. For example, files b.md and a.md
            // give "a, b", and no files give the dash.
            val skills = File(DataPaths.agentSkillsDir(dir.name)).listFiles { f -> f.isFile && f.extension == "md" }.orEmpty().map { it.nameWithoutExtension }.sorted()
            TeamMember(
                id = dir.name,
                name = profile.name.ifBlank { dir.name },
                role = profile.position.ifBlank { "成员" },
                status = if (pending > 0) "忙碌 ($pending 个待办)" else "空闲",
                skills = skills.joinToString(", ").ifEmpty { "—" },
            )
        }

    /**
     * Groups tasks by status in the order each status first appears in the board's list. Each
     * status gets a Markdown heading with its task count, followed by one bullet per task.
     */
    private fun boardCmd(): ExecutionResult {
        val tasks = board.tasks()
        if (tasks.isEmpty()) return ExecutionResult.ok("任务板为空")
        return ExecutionResult.ok(tasks.groupBy { it.status }.entries.joinToString("\n\n") { (status, list) ->
            "## $status (${list.size})\n" + list.joinToString("\n") { "- [${it.id}] ${it.priority} ${it.fromAgent} → ${it.toAgent}: ${it.title}" }
        })
    }

    internal fun statusCmd(): ExecutionResult {
        val open = board.tasks().count { it.status == "todo" || it.status == "doing" }
        return ExecutionResult.ok("部落协作: ${if (isRunning) "运行中" else "未启动"} | 成员 ${discoverTeamMembers().size} | 未完成任务 $open")
    }

    companion object {
        const val ID = "tribe"

        @Volatile
        @JvmStatic
        var isRunning = false

        /** The model members answer with; the app sets it when the provider changes. */
        @Volatile
        var llmProvider: LlmProvider? = null
    }
}
