/*
 * Builds the list of items shown for one agent's directory: its top-level Markdown files, then the
 * Memory, Notes and Evolution group items, each with per-file children holding the file's text and
 * path. load reads the files in this fixed order and collects them in a local list. It then passes
 * a copy to ItemStateUpdater on the Main dispatcher. Unreadable files stay listed with empty text,
 * and a missing subfolder drops its section.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.docs.extractDescription
import agent.AgentReports
import app.strings.StringResources
import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgentFilesLoader(
    private val agentName: String,
    private val strings: StringResources,
    private val state: MutableState<Any?>,
) {
    suspend fun load() {
        // If this directory is missing, listFiles returns null below and the top-level step adds
        // nothing.
        val agentDir = File(DataPaths.AGENTS, agentName)
        val items = mutableListOf<FrameworkItem>()

        // 1. Top-level files of the agent directory
        agentDir.listFiles { f -> f.isFile && f.extension == "md" }
            ?.sortedBy { it.name }
            ?.forEach { file ->
                val content = try { file.readText(Charsets.UTF_8) } catch (e: Exception) { "" }
                // A failed read gives empty text, so the file still appears, with an empty
                // summary, instead of stopping the load.
                items.add(FrameworkItem(name = file.name, category = CommandSource.BUILTIN, summary = content.extractDescription(), docMarkdown = content, source = file.path))
            }

        // 2. Memory — counts memory.md, memory_* and project_* files; description 用 strings 模板参数化。
        val memoryDir = File(agentDir, "memory")
        if (memoryDir.exists()) {
            // listFiles can still return null, for example when the path is a plain file, and this
            // falls back to an empty list. Sorting by name fixes the order of the children.
            val memFiles = memoryDir.listFiles { f -> f.isFile }?.sortedBy { it.name } ?: emptyList()
            if (memFiles.isNotEmpty()) {
                val memoryCount = memFiles.count { it.name == "memory.md" }
                val episodeCount = memFiles.count { it.name.startsWith("memory_") }
                val projectCount = memFiles.count { it.name.startsWith("project_") }
                val entries = memFiles.map { file ->
                    FrameworkItem(
                        name = file.name,
                        category = CommandSource.BUILTIN,
                        docMarkdown = try { file.readText(Charsets.UTF_8) } catch (e: Exception) { "" },
                        source = file.path,
                    )
                }
                items.add(FrameworkItem(
                    name = strings.memory,
                    category = CommandSource.BUILTIN,
                    summary = String.format(strings.memoryStats, memoryCount, episodeCount, projectCount, memFiles.size),
                    children = entries,
                    initiallyExpanded = true,
                ))
            }
        }

        // 3. Notes — 默认展开，直接列出笔记文件；description 用 strings 模板参数化。
        val notesDir = File(agentDir, "Notes")
        if (notesDir.exists()) {
            // Unlike Memory, this section is added even when the folder holds no files, and it
            // then shows a count of zero.
            val noteFiles = notesDir.listFiles { f -> f.isFile }?.sortedBy { it.name } ?: emptyList()
            val entries = noteFiles.map { file ->
                FrameworkItem(
                    name = file.name,
                    category = CommandSource.BUILTIN,
                    docMarkdown = try { file.readText(Charsets.UTF_8) } catch (e: Exception) { "" },
                    source = file.path,
                )
            }
            items.add(FrameworkItem(
                name = strings.notes,
                category = CommandSource.BUILTIN,
                summary = String.format(strings.notesCount, noteFiles.size),
                children = entries,
                initiallyExpanded = true,
            ))
        }

        // 4. Evolution (feedback + failures + reactions), with a short audit summary appended.
        val evolDir = File(agentDir, "evolution")
        if (evolDir.exists()) {
            val evolFiles = evolDir.listFiles { f -> f.isFile }?.sortedBy { it.name } ?: emptyList()
            val failureCount = evolFiles.count { it.name == "failures.jsonl" }
            val reactionsCount = evolFiles.count { it.name == "reactions.md" }

            val feedbackDir = File(evolDir, "feedback")
            // Feedback files count toward the stats but are not listed as children. Subdirectories
            // fail the isFile check, and a missing folder counts as 0.
            val feedbackCount = feedbackDir.listFiles()?.count { it.isFile } ?: 0

            if (evolFiles.isNotEmpty() || feedbackCount > 0) {
                // Any exception from either audit leaves the suffix empty, so the Evolution item
                // is still added.
                val auditSummary = try {
                    val parts = mutableListOf<String>()
                    val sessResult = AgentReports.sessionAudit(agentName)
                    if (sessResult.startsWith("会话失败如实提及")) {
                        parts.add(sessResult.lineSequence().first())
                    }
                    val memResult = AgentReports.memoryAudit(agentName)
                    val modeLine = memResult.lineSequence().firstOrNull { line ->
                        line.startsWith("复现模式:")
                    }
                    if (modeLine != null) {
                        // Cuts from the first space-parenthesis, so "A: b (c)" becomes "A: b". A
                        // line without that sequence is kept whole.
                        parts.add(modeLine.substringBefore(" (", modeLine))
                    }
                    if ("红灯" in memResult) {
                        parts.add("\u26A0\uFE0F 有失败未沉淀 (evolution.audit 查看)")
                    }
                    // The leading separator lets the result append straight onto the formatted
                    // stats. With no parts, nothing is appended.
                    if (parts.isNotEmpty()) {
                        " | ${parts.joinToString(" | ")}"
                    } else ""
                } catch (e: Exception) { "" }
                items.add(FrameworkItem(
                    name = strings.evolution, category = CommandSource.BUILTIN,
                    summary = String.format(strings.evolutionStats, failureCount, reactionsCount, feedbackCount, evolFiles.size + feedbackCount) + auditSummary,
                    initiallyExpanded = true,
                    children = evolFiles.map { f -> FrameworkItem(f.name, CommandSource.BUILTIN, docMarkdown = try { f.readText(Charsets.UTF_8) } catch (e: Exception) { "" }, source = f.path) },
                ))
            }
        }

        val loaded = items.toList()
        // The items are built on the caller's dispatcher. Only the hand-off to ItemStateUpdater
        // runs on Main.
        withContext(Dispatchers.Main, ItemStateUpdater(loaded, state))
    }
}
