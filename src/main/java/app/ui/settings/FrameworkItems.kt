package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.screens.AppRootSettingsItems2
import app.ui.screens.CommandSource
import app.ui.screens.FrameworkItem
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.CommandRegistry
import app.download.PluginCategory
import com.soltevel.kernel.plugin.PluginManager
import java.io.File

/**
 * The framework page's three lists, read when the page opens: the skills of the global pool (the
 * markdown files in DataPaths.SKILLS), the installed plugins and the kernel's commands.
 */
@Composable
fun rememberFrameworkItems(): Triple<List<FrameworkItem>, List<FrameworkItem>, List<FrameworkItem>> = remember {
    val skills = File(DataPaths.SKILLS).listFiles()?.filter { it.extension == "md" }?.sortedBy { it.name }
        ?.map { FrameworkItem(it.nameWithoutExtension, CommandSource.CUSTOM, docMarkdown = runCatching { it.readText() }.getOrDefault("")) } ?: emptyList()
    val plugins = PluginManager.list().map {
        FrameworkItem(it.metadata.name, if (it.category == PluginCategory.BUILTIN) CommandSource.BUILTIN else CommandSource.OFFICIAL, it.metadata.description)
    }
    // Every command is the system's (core by its namespace, else a plugin's), so the pool offers no delete for it.
    val tools = CommandRegistry.list().map { FrameworkItem(it.fullName, CommandSource.BUILTIN, it.description, it.usage, source = AppRootSettingsItems2.categoryOf(it.fullName)) }
    Triple(skills, plugins, tools)
}
