/*
 * Implements the agenttools commands over one folder of JSON tool-set files per agent. Each
 * command first resolves that folder with toolsDir, from `--agent` or the caller's agent. import
 * reads a manifest, has SkillRegistry.parse turn it into an AgentToolSet and writes it out with
 * toJson. ls and search read the folder through SkillRegistry.load, and remove deletes one file by
 * name.
 */
package com.soltevel.plugin.agenttools

import app.agent.tool.AgentToolSet
import app.agent.tool.SkillRegistry
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.flagValue
import com.soltevel.plugin.withoutFlags
import java.io.File
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject

/**
 * An agent's tool sets: `import` reads a tool manifest (a file or http address, JSON
 * `{"name", "displayName", "commands": [{"name", "description", "usage"}]}`) into
 * `${DataPaths.AGENTS}/<agent>/tools/<name>.json`; `ls`, `remove <name>` and `search <words>`
 * work on them. The agent is the caller's, or `--agent A`.
 */
class AgentToolsPlugin : BuiltinPlugin(PluginMetadata(ID, "Agent 工具", "1.0.0", description = "导入和管理 Agent 工具集", commands = listOf("import", "ls", "remove", "search"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "import" to ::importCmd,
        "ls" to ::lsCmd,
        "remove" to ::removeCmd,
        "search" to ::searchCmd,
    )

    suspend fun importCmd(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // The source is the first argument left after dropping the `--agent` pair, so `--agent bob
        // tools.json` and `tools.json --agent bob` mean the same.
        val source = args.withoutFlags("--agent").firstOrNull()
            ?: return ExecutionResult.fail("Usage: agenttools.import <file|url> [--agent A]", "ERR_INVALID_INPUT")
        val dir = toolsDir(args, ctx) ?: return noAgent()
        val text = withContext(Dispatchers.IO) {
            runCatching { if (source.startsWith("http://") || source.startsWith("https://")) URL(source).readText() else File(source).readText() }
        }.getOrElse { return ExecutionResult.fail("无法读取 $source: ${it.message}", "ERR_NOT_FOUND") }
        val set = runCatching { SkillRegistry.parse(Json.parseToJsonElement(text).jsonObject, source, Instant.now().toString()) }
            .getOrElse { return ExecutionResult.fail("工具清单格式错误: ${it.message}", "PARAM_FORMAT_ERROR") }
        // The set's name becomes the file name, so it must match NAME: "web.tools" passes, while
        // ".hidden" and "a/b" do not.
        if (!NAME.matches(set.name)) return ExecutionResult.fail("工具集名称无效: ${set.name}", "PARAM_FORMAT_ERROR")
        dir.mkdirs()
        // An existing set with the same name is overwritten.
        File(dir, "${set.name}.json").writeText(toJson(set).toString())
        return ExecutionResult.ok("已导入工具集 ${set.displayName} (${set.commands.size} 个命令): ${set.commands.joinToString { it.name }}")
    }

    suspend fun lsCmd(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val sets = SkillRegistry.load(toolsDir(args, ctx) ?: return noAgent())
        if (sets.isEmpty()) return ExecutionResult.ok("没有导入的工具集")
        return ExecutionResult.ok(sets.joinToString("\n") { "${it.name} — ${it.displayName} (${it.commands.size} 个命令, ${it.source})" })
    }

    suspend fun removeCmd(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val name = args.withoutFlags("--agent").firstOrNull() ?: return ExecutionResult.fail("Usage: agenttools.remove <name>", "ERR_INVALID_INPUT")
        val file = File(toolsDir(args, ctx) ?: return noAgent(), "$name.json")
        // An invalid name and a missing file get the same answer. A missing agent is reported
        // first, because toolsDir runs before this check.
        if (!NAME.matches(name) || !file.isFile) return ExecutionResult.fail("没有这个工具集: $name", "ERR_NOT_FOUND")
        file.delete()
        return ExecutionResult.ok("已移除工具集 $name")
    }

    suspend fun searchCmd(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val words = args.withoutFlags("--agent").map { it.lowercase() }
        if (words.isEmpty()) return ExecutionResult.fail("Usage: agenttools.search <words>", "ERR_INVALID_INPUT")
        // A command is a hit only if every word occurs, ignoring case, somewhere in its name,
        // description and usage together. For example, "read" and "FILE" both match a command
        // named readFile.
        val hits = SkillRegistry.load(toolsDir(args, ctx) ?: return noAgent()).flatMap { set ->
            set.commands.filter { c -> words.all { w -> "${c.name} ${c.description} ${c.usage}".lowercase().contains(w) } }.map { set to it }
        }
        if (hits.isEmpty()) return ExecutionResult.ok("没有匹配的工具")
        return ExecutionResult.ok(hits.joinToString("\n") { (set, c) -> "${set.name}/${c.name}: ${c.description}" + if (c.usage.isNotBlank()) "\n  用法: ${c.usage}" else "" })
    }

    private fun noAgent() = ExecutionResult.fail("需要 Agent: --agent <name>", "ERR_INVALID_INPUT")

    private fun toolsDir(args: List<String>, ctx: ExecutionContext): File? {
        // `--agent` takes precedence over the caller's agent. With neither, every command answers
        // with noAgent's message.
        val agent = args.flagValue("--agent") ?: ctx.agentName ?: return null
        // Names that DataPaths.isAgentWorkspaceDir rejects, or that contain '/', also get no
        // folder. The folder is not created here; import creates it.
        if (!DataPaths.isAgentWorkspaceDir(agent) || agent.contains('/')) return null
        return File(DataPaths.AGENTS, "$agent/tools")
    }

    /**
     * Adds source and importedAt to the manifest's fields, so ls can show where each set came
     * from.
     */
    private fun toJson(set: AgentToolSet) = buildJsonObject {
        put("name", set.name)
        put("displayName", set.displayName)
        put("source", set.source)
        put("importedAt", set.importedAt)
        putJsonArray("commands") {
            for (c in set.commands) addJsonObject { put("name", c.name); put("description", c.description); put("usage", c.usage) }
        }
    }

    companion object {
        const val ID = "agenttools"
        /**
         * The first character must be a letter or digit, followed by letters, digits, '.', '_' or
         * '-'.
         */
        private val NAME = Regex("[A-Za-z0-9][A-Za-z0-9._-]*")
    }
}
