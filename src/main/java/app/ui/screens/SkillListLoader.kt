/*
 * Builds the skill list shown for one agent from that agent's skills directory. Before reading, it
 * moves skills left in an older location under DataPaths.BASE into the current directory. It then
 * gathers markdown documents, folders and other files into FrameworkItem entries and hands them to
 * the state on the Main dispatcher.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.soltevel.kernel.DataPaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SkillListLoader(
    val agentName: String,
    val skillsState: MutableState<List<FrameworkItem>>
) {
    suspend fun load() {
        // 兼容旧数据：迁移旧路径下遗留的 skills 到新路径
        try {
            // Old skills are copied without overwriting, and only when the new directory is
            // missing or empty (listFiles gives null for a missing one). The old folder is then
            // deleted either way. Any exception skips the rest of the migration silently.
            val oldSkills = File(
                DataPaths.BASE,
                "Agent文档/Agent文档/$agentName/skills"
            )
            if (oldSkills.exists()) {
                val newSkillsPath = File(DataPaths.agentSkillsDir(agentName))
                val newFiles = newSkillsPath.listFiles()
                if (newFiles.isNullOrEmpty()) {
                    oldSkills.copyRecursively(newSkillsPath, false)
                }
                oldSkills.deleteRecursively()
            }
        } catch (_: Exception) {}
        val agentDir = File(DataPaths.agentSkillsDir(agentName))
        val items = if (!agentDir.exists()) emptyList() else {
            // The base names of the markdown files are collected so that CheckpointFilter can use
            // them when choosing folders.
            val mdFileNames = agentDir.listFiles { f -> f.isFile && f.extension == "md" }?.map { it.nameWithoutExtension }?.toSet() ?: emptySet<String>()
            buildList<FrameworkItem> {
                // Entries are added in three groups, each sorted by its own SortComparator mode:
                // markdown documents, then folders, then non-markdown files.
                agentDir.listFiles { f -> f.isFile && f.extension == "md" }?.sortedWith(SortComparator(0))
                    ?.forEach { f ->
                        val content = try { f.readText(Charsets.UTF_8) } catch (_: Exception) { "" }
                        // A folder with the same base name as the document marks the summary with
                        // a resource-folder prefix.
                        val hasResources = File(agentDir, f.nameWithoutExtension).isDirectory
                        add(FrameworkItem(name = f.nameWithoutExtension, category = CommandSource.BUILTIN, summary = (if (hasResources) "[含资源文件夹] " else "") + CloseHelper.preview(content), docMarkdown = content))
                    }
                agentDir.listFiles(CheckpointFilter(mdFileNames, 4))?.sortedWith(SortComparator(1))
                    ?.forEach { d ->
                        val files = d.listFiles()?.map { it.name } ?: emptyList()
                        // A folder's doc text lists its file names under a header line, one name
                        // per line.
                        add(FrameworkItem(name = d.name, category = CommandSource.BUILTIN, summary = "资源文件夹 (${files.size} 个文件)", docMarkdown = files.joinToString("\n", prefix = "资源文件夹 ${d.name}/:\n")))
                    }
                agentDir.listFiles { f -> f.isFile && f.extension != "md" }?.sortedWith(SortComparator(2))
                    ?.forEach { f ->
                        val content = try { f.readText(Charsets.UTF_8) } catch (_: Exception) { "(二进制或不可读文件)" }
                        add(FrameworkItem(name = f.name, category = CommandSource.BUILTIN, summary = "资源文件 (${f.length()} 字节)", docMarkdown = content))
                    }
            }
        }
        // Only the final list is delivered, on the Main dispatcher, through SkillStateUpdater.
        withContext(Dispatchers.Main, SkillStateUpdater(items, skillsState))
    }
}
