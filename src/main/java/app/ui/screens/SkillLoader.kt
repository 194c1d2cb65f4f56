/*
 * Reads every .md file in the skills folder into a built-in SkillItem holding the file name, the
 * extracted title, the full text and a source value taken from front matter. It then publishes the
 * list to the state on the main dispatcher.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.markdown.extractTitle
import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the built-in skills from the markdown files of the skills folder. */
class SkillLoader(private val state: MutableState<List<SkillItem>>) {
    suspend fun load() {
        val skillsDir = File(DataPaths.SKILLS)
        val result = if (skillsDir.exists()) {
            // A missing folder or a null listFiles result gives an empty list; a file that cannot
            // be read becomes "" and still yields an item.
            skillsDir.listFiles()?.filter { it.extension == "md" }?.map { f ->
                val cont = try { f.readText() } catch (e: Exception) { "" }
                val name = f.nameWithoutExtension
                val title = extractTitle(cont)

                // 解析 YAML frontmatter 中的 source 字段
                val source = run {
                    // Front matter must open the trimmed text with a --- line; DOT_MATCHES_ALL
                    // lets the lazy group span lines up to the first closing --- line.
                    val fmRegex = Regex("^---\\s*\n(.+?)\n---", RegexOption.DOT_MATCHES_ALL)
                    var src = ""
                    fmRegex.find(cont.trim())?.let { fm ->
                        for (l in fm.groupValues[1].lines()) {
                            val idx = l.indexOf(':')
                            // The first source key wins; idx > 0 skips lines that begin with a
                            // colon, and later colons stay in the value, so source: a:b gives a:b.
                            if (idx > 0 && l.substring(0, idx).trim() == "source") {
                                src = l.substring(idx + 1).trim()
                                break
                            }
                        }
                    }
                    src
                }
                SkillItem(
                    name = name,
                    category = CommandSource.BUILTIN,
                    summary = title,
                    docMarkdown = cont,
                    source = source
                )
            } ?: emptyList()
        } else emptyList()
        // File reading runs on the caller's dispatcher; only the assignment is moved to Main,
        // where Compose state is written.
        withContext(Dispatchers.Main) { state.value = result }
    }
}
