/*
 * Builds one FrameworkItem for each tool set registered under sourceId, with a command-count
 * summary, a markdown command table and one child item per command. The finished list is then
 * written to resultState on the main dispatcher.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.agent.tool.SkillRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSkillPack(sourceId: String, resultState: MutableState<List<FrameworkItem>>) {
    val toolSets = SkillRegistry.toolSets(sourceId)
    val items = toolSets.map { toolSet ->
        val packName = toolSet.displayName.isBlank().let { if (it) toolSet.name else toolSet.displayName }
        val packType = CommandSource.CUSTOM
        val subtitle = "${toolSet.commands.size} 条命令 · 来源: ${toolSet.source.let { if (it.isBlank()) "手动粘贴" else it }}"
        val md = buildString {
            append("## $packName (${toolSet.name})\n")
            val sourceTxt = toolSet.source.let { if (it.isBlank()) "手动粘贴" else it }
            // The source and import line is written only if one of the two fields is non-blank. If
            // only importedAt is set, the placeholder text stands in for the source.
            if (toolSet.source.isNotBlank() || toolSet.importedAt.isNotBlank()) {
                append("来源: $sourceTxt · 导入: ${toolSet.importedAt}\n")
            }
            append("\n| 命令 | 说明 | 用法 |\n|---|---|---|\n")
            for (cmd in toolSet.commands) {
                append("| `${cmd.name}` | ${cmd.description} | `${cmd.usage}` |\n")
            }
        }
        val subItems = toolSet.commands.map { cmd ->
            FrameworkItem(
                cmd.name, packType,
                AppRootSettingsItems2.shortDescription(cmd.description),
                listOf(cmd.usage, cmd.description).filter { it.isNotBlank() }.joinToString("\n\n")
            )
        }
        FrameworkItem(
            name = packName,
            category = packType,
            summary = subtitle,
            docMarkdown = md,
            children = subItems
        )
    }
    // Only the final assignment runs on Main, so the mapping above runs in the caller's context.
    withContext(Dispatchers.Main) {
        resultState.value = items
    }
}
