/*
 * Parses the arguments of each `plugin` subcommand and turns what PluginManager and its
 * marketplace client return into ExecutionResult text. Each handler in the commands table gets
 * only the words after the subcommand, because PluginManager.registerCommands drops the first
 * word. A missing argument gives PARAM_FORMAT_ERROR and an unknown plugin gives ERR_NOT_FOUND.
 * Most failures carried in a Result end in fail with ERR_INTERNAL, but upgrade turns each failure
 * into a result line. The marketplace client is read through the manager on every use.
 */
package com.soltevel.kernel.plugin

import app.download.MarketplaceEntry
import app.download.PluginCategory
import app.download.PluginEntryFormatter
import app.download.PluginStatus
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult

/**
 * The `plugin` commands: install, uninstall, enable, disable, info, search, marketplace, update
 * and upgrade, over [PluginManager] and its marketplace.
 */
class PluginExecutor(
    private val manager: PluginManager = PluginManager
) {
    /**
     * This is a getter, not a stored value, so it follows whatever client the manager's
     * marketplace property holds when it is read.
     */
    private val client: PluginMarketplaceClient get() = manager.marketplace

    /**
     * Maps each subcommand name to its handler. PluginManager.registerCommands registers this
     * table under `plugin`.
     */
    val commands: Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult> = mapOf(
        "install" to ::install,
        "uninstall" to ::uninstall,
        "enable" to ::enable,
        "disable" to ::disable,
        "info" to ::info,
        "search" to ::search,
        "marketplace" to ::marketplace,
        "update" to ::update,
        "upgrade" to ::upgrade,
    )

    fun categoryLabel(category: PluginCategory): String = when (category) {
        PluginCategory.BUILTIN -> "📦 内置"
        PluginCategory.MARKETPLACE -> "🧩 市场"
    }

    /** `install <id> [--index <url>]` */
    private suspend fun install(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.filterIndexed { i, a -> !a.startsWith("--") && (i == 0 || args[i - 1] != "--index") }.firstOrNull()
            ?: return ExecutionResult.fail("Usage: plugin install <id> [--index <url>]", errorCode = "PARAM_FORMAT_ERROR")
        // Without --index, indexOf gives -1, so args[0] is read and then discarded by takeIf. With
        // --index as the last word, getOrNull returns null, so the configured marketplace is used.
        val indexUrl = args.getOrNull(args.indexOf("--index") + 1)?.takeIf { "--index" in args }
        val result = if (indexUrl != null) {
            // A fetch or parse failure for the given index ends in ERR_INTERNAL. An index with no
            // entry for this id ends in ERR_NOT_FOUND.
            val entry = fetchFromCustomIndex(indexUrl, id).getOrElse { return fail(it) }
                ?: return ExecutionResult.fail("$indexUrl 中没有插件 $id", errorCode = "ERR_NOT_FOUND")
            manager.installEntry(entry)
        } else manager.install(id)
        val plugin = result.getOrElse { return fail(it) }
        val m = plugin.metadata
        return ExecutionResult.ok(
            "✅ 已安装 ${m.name} (${m.id}) v${m.version}\n状态: ${manager.status(m.id)}" +
                if (plugin.commands.isEmpty()) "" else "\n命令: " + plugin.commands.keys.joinToString { "${m.id}.$it" }
        )
    }

    private suspend fun uninstall(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull() ?: return ExecutionResult.fail("Usage: plugin uninstall <id>", errorCode = "PARAM_FORMAT_ERROR")
        manager.uninstall(id).getOrElse { return fail(it) }
        return ExecutionResult.ok("🗑 已卸载 $id")
    }

    private suspend fun enable(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull() ?: return ExecutionResult.fail("Usage: plugin enable <id>", errorCode = "PARAM_FORMAT_ERROR")
        manager.activate(id).getOrElse { return fail(it) }
        return ExecutionResult.ok("已启用 $id")
    }

    private suspend fun disable(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull() ?: return ExecutionResult.fail("Usage: plugin disable <id>", errorCode = "PARAM_FORMAT_ERROR")
        manager.deactivate(id).getOrElse { return fail(it) }
        return ExecutionResult.ok("已停用 $id")
    }

    /** `info` lists the installed plugins; `info <id>` describes one (installed or in the marketplace). */
    private suspend fun info(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull()
        if (id == null) {
            // Reading manager.plugins first loads the plugins saved by an earlier run.
            val installed = manager.plugins.values.sortedBy { it.metadata.id }
            if (installed.isEmpty()) return ExecutionResult.ok("(未安装插件)")
            return ExecutionResult.ok(
                "## 已安装插件 (${installed.size})\n" +
                    installed.map { it to manager.categoryOf(it.metadata.id) }.joinToString("\n", transform = PluginEntryFormatter(this, 0))
            )
        }
        val sb = StringBuilder()
        val plugin = manager.plugins[id]
        if (plugin != null) {
            val m = plugin.metadata
            sb.appendLine("## ${m.name} (${m.id}) v${m.version}")
            sb.appendLine("${categoryLabel(manager.categoryOf(id))} · ${manager.status(id)}")
            if (m.author.isNotBlank()) sb.appendLine("作者: ${m.author}")
            if (m.description.isNotBlank()) sb.appendLine(m.description)
            if (plugin.commands.isNotEmpty()) sb.appendLine("命令: " + plugin.commands.keys.joinToString { "${m.id}.$it" })
            if (m.permissions.isNotEmpty()) sb.appendLine("权限: " + m.permissions.joinToString())
        }
        // getOrNull discards marketplace errors, so an installed plugin is still described when
        // the index cannot be fetched. For an installed plugin this adds only the marketplace
        // version, status and changelog.
        val entry = client.getPlugin(id).getOrNull()
        if (entry != null) {
            if (plugin == null) sb.appendLine("## ${entry.name} (${entry.id})\n状态: ${PluginStatus.NOT_INSTALLED}")
            sb.appendLine("市场版本: v${entry.version} [${entry.status}]")
            if (plugin == null && entry.description.isNotBlank()) sb.appendLine(entry.description)
            if (entry.changelog.isNotBlank()) sb.appendLine("更新说明: ${entry.changelog}")
        }
        // The builder is still empty only when the id is neither installed nor listed in the
        // index.
        if (sb.isEmpty()) return ExecutionResult.fail("未找到插件: $id", errorCode = "ERR_NOT_FOUND")
        return ExecutionResult.ok(sb.toString().trimEnd())
    }

    private suspend fun search(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // With no arguments the query is empty, and the client's search treats an empty query as
        // matching every entry.
        val query = args.joinToString(" ")
        val found = client.search(query).getOrElse { return fail(it) }
        if (found.isEmpty()) return ExecutionResult.ok("没有匹配 \"$query\" 的插件")
        return ExecutionResult.ok("找到 ${found.size} 个插件:\n" + found.joinToString("\n") { entryLine(it) })
    }

    private suspend fun marketplace(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // Passes true to force a new fetch instead of using the cached index.
        val index = client.fetchIndex(true).getOrElse { return fail(it) }
        if (index.plugins.isEmpty()) return ExecutionResult.ok("${index.marketplace}: (空)")
        return ExecutionResult.ok(
            "## ${index.marketplace} (${index.plugins.size})" + (if (index.updated.isNotBlank()) " · ${index.updated}" else "") + "\n" +
                index.plugins.joinToString("\n") { entryLine(it) }
        )
    }

    /** Lists the installed marketplace plugins that have a newer version. */
    suspend fun update(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // installedVersions holds only non-built-in plugins, so built-ins never appear here.
        // checkUpdates also refreshes the index itself.
        val updates = client.checkUpdates(installedVersions()).getOrElse { return fail(it) }
        if (updates.isEmpty()) return ExecutionResult.ok("所有插件均为最新版本")
        return ExecutionResult.ok(
            "可更新 ${updates.size} 个插件:\n" + updates.toList().joinToString("\n") { (id, version) -> "  • $id → v$version" } +
                "\n\n运行 `plugin upgrade <id>` 或 `plugin upgrade --all`"
        )
    }

    /** `upgrade <id>` or `upgrade --all` */
    private suspend fun upgrade(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val target = args.firstOrNull() ?: return ExecutionResult.fail("Usage: plugin upgrade <id>|--all", errorCode = "PARAM_FORMAT_ERROR")
        val updates = client.checkUpdates(installedVersions()).getOrElse { return fail(it) }
        // --all takes every id that has an update. A named id counts only if it has one, otherwise
        // the command reports that nothing needs updating.
        val ids = if (target == "--all") updates.keys.toList() else listOf(target)
        if (ids.isEmpty() || ids.none { it in updates }) return ExecutionResult.ok("没有需要更新的插件")
        // A failed upgrade becomes a ❌ line with its message, so one failure neither stops the
        // other upgrades nor fails the command.
        val lines = ids.filter { it in updates }.map { id ->
            manager.upgrade(id).fold({ "  ✅ $id → v${it.metadata.version}" }, { "  ❌ $id: ${it.message}" })
        }
        return ExecutionResult.ok("升级结果:\n" + lines.joinToString("\n"))
    }

    private suspend fun fetchFromCustomIndex(url: String, id: String): Result<MarketplaceEntry?> =
        client.fetchIndexFrom(url).map { index -> index.plugins.find { it.id == id } }

    /**
     * Maps id to installed version for plugins without a built-in factory, which is the form
     * checkUpdates takes.
     */
    private fun installedVersions(): Map<String, String> =
        manager.plugins.filterKeys { manager.categoryOf(it) == PluginCategory.MARKETPLACE }.mapValues { it.value.metadata.version }

    private fun entryLine(entry: MarketplaceEntry): String {
        // ✅ means active, ⏸ installed but inactive, ⬇ installable and ⛔ not installable. The
        // description is cut to its first 60 characters.
        val mark = when (manager.status(entry.id)) {
            PluginStatus.ACTIVE -> "✅"
            PluginStatus.INSTALLED -> "⏸"
            PluginStatus.NOT_INSTALLED -> if (entry.isInstallable()) "⬇" else "⛔"
        }
        return "$mark ${entry.id} v${entry.version} — ${entry.name}: ${entry.description.take(60)}"
    }

    /**
     * Uses the exception's message, or its toString when the message is null.
     */
    private fun fail(e: Throwable) = ExecutionResult.fail(e.message ?: e.toString(), errorCode = "ERR_INTERNAL")
}
