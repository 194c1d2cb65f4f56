/*
 * Three command groups share one TribePlugin: team queries, delegation and memos. Each command
 * that names an agent first passes validMember, which requires an existing folder under
 * DataPaths.AGENTS, and uses notMember as the common failure. Delegation goes through
 * plugin.delegateEngine. Memos are files with MEMO_PREFIX in the agent's inbox, the same folder
 * DelegateEngine writes task files to; the memo listing skips those by their prefix.
 */
package com.soltevel.plugin.hermes

import app.cli.compat.TeamMember
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.plugin.flagValue
import com.soltevel.plugin.gallavia.GallaViaPlugin
import com.soltevel.plugin.withoutFlags
import java.io.File

/**
 * A null id, a name that fails isAgentWorkspaceDir, one containing a slash, or one without a
 * folder under DataPaths.AGENTS all give null.
 */
private fun validMember(plugin: TribePlugin, id: String?): String? =
    id?.takeIf { DataPaths.isAgentWorkspaceDir(it) && !it.contains('/') && File(DataPaths.AGENTS, it).isDirectory }

private fun notMember(id: String?) = ExecutionResult.fail("不是部落成员: ${id ?: ""}", "ERR_NOT_FOUND")

/** `team`, `discover`, `ask <agent> <question>`, `role <agent> [role]`. */
class TeamCommands(private val plugin: TribePlugin) {

    suspend fun cmdTeam(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val members = plugin.discoverTeamMembers()
        if (members.isEmpty()) return ExecutionResult.ok("部落还没有成员")
        return ExecutionResult.ok("## 部落成员 (${members.size})\n\n" + members.joinToString("\n\n") { describe(it) })
    }

    suspend fun cmdDiscover(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val members = plugin.discoverTeamMembers()
        // If a live discovery throws, the server's known peers are used instead. With no ACP
        // server, the peer list is empty.
        val peers = GallaViaPlugin.acpServer?.let { server -> runCatching { server.discover() }.getOrDefault(server.peers) }.orEmpty()
        return ExecutionResult.ok(buildString {
            append("本机成员 (${members.size}):\n")
            members.forEach { append("• ${it.name}\n") }
            if (peers.isNotEmpty()) {
                append("\n局域网对端 (${peers.size}):\n")
                peers.forEach { append("• ${it.agentName} (${it.agentId}) — 在线\n") }
            }
        }.trimEnd())
    }

    suspend fun cmdAsk(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val agent = validMember(plugin, args.firstOrNull()) ?: return notMember(args.firstOrNull())
        val question = args.drop(1).joinToString(" ")
        if (question.isBlank()) return ExecutionResult.fail("Usage: tribe.ask <agent> <question>", "ERR_INVALID_INPUT")
        // Unlike delegate, ask has no inbox fallback and fails when no model is set.
        val provider = TribePlugin.llmProvider ?: return ExecutionResult.fail("模型未就绪", "ERR_INTERNAL")
        return runCatching {
            provider.completeWithMessages(listOf(
                mapOf("role" to "system", "content" to plugin.delegateEngine.persona(agent)),
                mapOf("role" to "user", "content" to "${ctx.agentName ?: "用户"} 问你: $question"),
            ))
        }.onFailure { if (it is kotlinx.coroutines.CancellationException) throw it }.fold({ ExecutionResult.ok("**$agent**: $it") }, { ExecutionResult.fail("询问 $agent 失败: ${it.message}", "ERR_NETWORK") })
    }

    suspend fun cmdRole(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val agent = validMember(plugin, args.firstOrNull()) ?: return notMember(args.firstOrNull())
        val profile = AgentProfile.load(agent)
        // Empty role text shows the current role. Otherwise the role is saved, and a blank agentId
        // in the profile is filled with the agent id.
        val role = args.drop(1).joinToString(" ").trim()
        if (role.isEmpty()) return ExecutionResult.ok("$agent 的角色: ${profile.position.ifBlank { "未设置" }}")
        AgentProfile.save(agent, profile.copy(agentId = profile.agentId.ifBlank { agent }, position = role))
        return ExecutionResult.ok("$agent 的角色已设为: $role")
    }

    private fun describe(m: TeamMember) =
        "### ${m.name}\n- 角色: ${m.role}\n- ID: ${m.id}\n- 状态: ${m.status}\n- 擅长: ${m.skills}"
}

/** `delegate <agent> [--priority P] <task>` */
class DelegationCommands(private val plugin: TribePlugin) {

    suspend fun cmdDelegate(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // The --priority flag is stripped before the positional arguments are read. Its value is
        // taken separately from the full list by flagValue, and P2 is used when the flag is
        // absent.
        val rest = args.withoutFlags("--priority")
        val agent = validMember(plugin, rest.firstOrNull()) ?: return notMember(rest.firstOrNull())
        val desc = rest.drop(1).joinToString(" ")
        if (desc.isBlank()) return ExecutionResult.fail("Usage: tribe.delegate <agent> [--priority P0-P3] <task>", "ERR_INVALID_INPUT")
        val from = ctx.agentName ?: "user"
        // context is set equal to desc, so DelegateEngine leaves the background section out of the
        // prompt and the inbox file.
        val task = DelegateTask(desc = desc, context = desc, sessionId = ctx.sessionId ?: "", assignedAgent = agent,
            routedBy = from, priority = args.flagValue("--priority") ?: "P2", pluginId = TribePlugin.ID)
        return plugin.delegateEngine.execute(task, agent, from)
    }
}

/** `memo <agent> <text>` leaves a note in the agent's inbox; `memo` alone reads the caller's notes. */
class MessagingCommands(private val plugin: TribePlugin) {

    suspend fun cmdMemo(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        if (args.isEmpty()) {
            // Reading memos uses the caller's agentName, so a caller without a name, or one
            // without an agent folder, gets the not-a-member failure.
            val me = validMember(plugin, ctx.agentName) ?: return notMember(ctx.agentName)
            // Only files with the memo prefix are read, so task files in the same inbox are
            // skipped. Name order is oldest first, because the base name sorts before its suffixed
            // names ('.' sorts before '_'). Each memo is shown up to 2000 characters.
            val memos = File(DataPaths.AGENTS, "$me/inbox").listFiles { f -> f.isFile && f.name.startsWith(MEMO_PREFIX) }.orEmpty().sortedBy { it.name }
            if (memos.isEmpty()) return ExecutionResult.ok("没有留言")
            return ExecutionResult.ok(memos.joinToString("\n\n") { "【${it.nameWithoutExtension}】\n" + it.readText().take(2000) })
        }
        val agent = validMember(plugin, args.first()) ?: return notMember(args.first())
        val text = args.drop(1).joinToString(" ")
        if (text.isBlank()) return ExecutionResult.fail("Usage: tribe.memo <agent> <text>", "ERR_INVALID_INPUT")
        val inbox = File(DataPaths.AGENTS, "$agent/inbox")
        inbox.mkdirs()
        // A memo written in the same millisecond as another gets a numeric suffix instead of replacing it.
        val timestamp = System.currentTimeMillis()
        var file = File(inbox, "$MEMO_PREFIX$timestamp.md")
        var suffix = 1
        // createNewFile succeeds only if the file does not exist yet. Two memos in millisecond
        // 1700000000000 therefore become `…1700000000000.md` and `…1700000000000_1.md`, then `_2`
        // and so on.
        while (!file.createNewFile()) file = File(inbox, "$MEMO_PREFIX${timestamp}_${suffix++}.md")
        file.writeText("> 来自: ${ctx.agentName ?: "user"}\n\n$text\n")
        return ExecutionResult.ok("已留言给 $agent")
    }

    companion object {
        const val MEMO_PREFIX = "tribe_memo_"
    }
}
