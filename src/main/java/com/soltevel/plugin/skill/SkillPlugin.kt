/*
 * Manages Markdown skill scripts in two places, a shared pool folder and a per-agent skills
 * folder, through five commands. Each command works out the agent with agentOf, checks the skill
 * name against NAME and then copies, writes, deletes or reads files directly on disk. run looks
 * for the script in the agent's folder before the pool. It builds a prompt from the script, the
 * listing of any resource folder and the input, and sends it to the shared llmProvider when one is
 * set. The companion's file filters are public, so code outside this class can apply the same
 * rules.
 */
package com.soltevel.plugin.skill

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.flagValue
import com.soltevel.plugin.withoutFlags
import java.io.File

/**
 * Skills: Markdown scripts (`<name>.md`, with an optional resource folder `<name>/` beside it).
 * The global pool is `${DataPaths.SKILLS}`; each agent's own skills are in
 * [DataPaths.agentSkillsDir]. `list`, `pull <name>` (pool → agent), `create <name> <text>`,
 * `remove <name>`, `run <name> [input]` (the model follows the script; without a model the script
 * comes back for the agent to follow). The agent is the caller's, or `--agent A`.
 */
class SkillPlugin : BuiltinPlugin(PluginMetadata(ID, "技能", "1.0.0", description = "Agent 技能（Markdown 剧本）", commands = listOf("list", "pull", "create", "remove", "run"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "list" to ::list,
        "pull" to ::pull,
        "create" to ::create,
        "remove" to ::remove,
        "run" to ::run,
    )

    private suspend fun list(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val agent = agentOf(args, ctx)
        // Without an agent, own is empty and only the pool section is printed.
        val own = agent?.let { skillsIn(File(DataPaths.agentSkillsDir(it))) }.orEmpty()
        val pool = skillsIn(File(DataPaths.SKILLS))
        return ExecutionResult.ok(buildString {
            if (agent != null) {
                appendLine("## $agent 的技能 (${own.size})")
                own.forEach { appendLine("- ${it.nameWithoutExtension}: ${title(it)}") }
            }
            appendLine("## 全局技能池 (${pool.size})")
            // A check mark means the agent already holds a file with the same name as this pool
            // entry. Only file names are compared, not contents.
            pool.forEach { appendLine("- ${it.nameWithoutExtension}: ${title(it)}" + if (agent != null && own.any { o -> o.name == it.name }) " ✓" else "") }
        }.trim())
    }

    private suspend fun pull(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val name = args.withoutFlags("--agent").firstOrNull() ?: return ExecutionResult.fail("Usage: skill.pull <name> [--agent A]", "ERR_INVALID_INPUT")
        val agent = agentOf(args, ctx) ?: return noAgent()
        // NAME requires a letter or digit first, followed only by letters, digits, dots,
        // underscores, spaces or hyphens. Any name containing a slash is therefore rejected before
        // it is used in a path.
        if (!NAME.matches(name)) return ExecutionResult.fail("技能名无效: $name", "ERR_INVALID_INPUT")
        val src = File(DataPaths.SKILLS, "$name.md")
        if (!acceptsSkillFile(src)) return ExecutionResult.fail("全局技能池中没有 $name", "ERR_NOT_FOUND")
        val dest = File(DataPaths.agentSkillsDir(agent))
        dest.mkdirs()
        // The script overwrites any same-named copy the agent holds. If the pool has a resource
        // folder, it is then merged in with overwrite, which leaves extra files already in the
        // agent's folder in place.
        src.copyTo(File(dest, src.name), overwrite = true)
        File(DataPaths.SKILLS, name).takeIf { it.isDirectory }?.copyRecursively(File(dest, name), overwrite = true)
        return ExecutionResult.ok("已为 $agent 拉取技能 $name")
    }

    private suspend fun create(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val rest = args.withoutFlags("--agent")
        val name = rest.firstOrNull()
        // All remaining arguments are joined with single spaces to form the Markdown body, so the
        // original spacing between arguments is not kept.
        val text = rest.drop(1).joinToString(" ")
        if (name == null || text.isBlank()) return ExecutionResult.fail("Usage: skill.create <name> <markdown> [--agent A]", "ERR_INVALID_INPUT")
        if (!NAME.matches(name)) return ExecutionResult.fail("技能名无效: $name", "ERR_INVALID_INPUT")
        val agent = agentOf(args, ctx) ?: return noAgent()
        val file = File(DataPaths.agentSkillsDir(agent), "$name.md")
        // Creating never replaces an existing skill; it must be removed first.
        if (file.exists()) return ExecutionResult.fail("技能已存在: $name", "ERR_INVALID_INPUT")
        file.parentFile?.mkdirs()
        // Trailing whitespace is trimmed, and exactly one newline ends the file.
        file.writeText(text.trimEnd() + "\n")
        return ExecutionResult.ok("已创建技能 $name")
    }

    private suspend fun remove(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val name = args.withoutFlags("--agent").firstOrNull() ?: return ExecutionResult.fail("Usage: skill.remove <name> [--agent A]", "ERR_INVALID_INPUT")
        val agent = agentOf(args, ctx) ?: return noAgent()
        val file = File(DataPaths.agentSkillsDir(agent), "$name.md")
        // An invalid name gets the same not-found message as a missing file.
        if (!NAME.matches(name) || !file.isFile) return ExecutionResult.fail("$agent 没有技能 $name", "ERR_NOT_FOUND")
        file.delete()
        // Also deletes the skill's resource folder of the same name; when there is no such folder
        // this does nothing.
        File(DataPaths.agentSkillsDir(agent), name).deleteRecursively()
        return ExecutionResult.ok("已移除技能 $name")
    }

    private suspend fun run(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val rest = args.withoutFlags("--agent")
        val name = rest.firstOrNull() ?: return ExecutionResult.fail("Usage: skill.run <name> [input] [--agent A]", "ERR_INVALID_INPUT")
        if (!NAME.matches(name)) return ExecutionResult.fail("技能名无效: $name", "ERR_INVALID_INPUT")
        val agent = agentOf(args, ctx)
        // The agent's own copy wins over the pool's, and without an agent only the pool is
        // searched. For example, if agent a holds x.md and the pool also holds x.md, a's copy
        // runs.
        val file = listOfNotNull(agent?.let { File(DataPaths.agentSkillsDir(it), "$name.md") }, File(DataPaths.SKILLS, "$name.md"))
            .firstOrNull(::acceptsSkillFile) ?: return ExecutionResult.fail("没有技能 $name", "ERR_NOT_FOUND")
        val script = file.readText()
        val input = rest.drop(1).joinToString(" ")
        // The resource folder is looked up beside whichever script was picked, so a pool script
        // lists the pool's folder.
        val resources = File(file.parentFile, name).takeIf { it.isDirectory }?.let { dir ->
            "\n\n资源文件夹 ${dir.path}:\n" + dir.listFiles().orEmpty().sortedBy { it.name }.joinToString("\n") { "- ${it.name}" }
        }.orEmpty()
        val prompt = "按以下技能剧本执行任务。\n\n$script$resources\n\n输入: ${input.ifBlank { "(无)" }}"
        // With no model set, the assembled prompt itself is returned as a success.
        val provider = llmProvider ?: return ExecutionResult.ok(prompt)
        // Any exception from the provider is reported as ERR_NETWORK, whatever its cause.
        return runCatching { provider.complete(prompt) }
            .fold({ ExecutionResult.ok(it) }, { ExecutionResult.fail("技能 $name 执行失败: ${it.message}", "ERR_NETWORK") })
    }

    /**
     * The --agent flag wins over the context's agent name. The result is null unless DataPaths
     * accepts it as a workspace folder name and it contains no slash.
     */
    private fun agentOf(args: List<String>, ctx: ExecutionContext): String? =
        (args.flagValue("--agent") ?: ctx.agentName)?.takeIf { DataPaths.isAgentWorkspaceDir(it) && !it.contains('/') }

    private fun noAgent() = ExecutionResult.fail("需要 Agent: --agent <name>", "ERR_INVALID_INPUT")

    private fun skillsIn(dir: File): List<File> = dir.listFiles(::acceptsSkillFile).orEmpty().sortedBy { it.name }

    /**
     * The title is the first non-blank line that does not start with ---, with leading # and
     * spaces stripped. For example, the lines "", "---" and "# Deploy app" give "Deploy app".
     */
    private fun title(f: File): String = f.readLines().firstOrNull { it.isNotBlank() && !it.startsWith("---") }?.trimStart('#', ' ') ?: ""

    companion object {
        const val ID = "skill"
        private val NAME = Regex("[\\p{L}\\p{N}][\\p{L}\\p{N}._ -]*")

        /** The model that runs skills; the app sets it when the provider changes. */
        @Volatile
        var llmProvider: LlmProvider? = null

        /** A skill script: a Markdown file. */
        fun acceptsSkillFile(file: File): Boolean = file.isFile && file.extension == "md"

        /** What a skills folder holds: skill scripts and their resource folders. */
        fun acceptsSkillEntry(file: File): Boolean = acceptsSkillFile(file) || (file.isDirectory && !file.name.startsWith("."))
    }
}
