package app.hub

import com.soltevel.kernel.DataPaths
import java.io.File

/** The global skill pool's pinned (enabled) skills: their names, one a line, in `CONFIG/enabled_skills.txt`. */
private val enabledSkillsFile: File get() = File(DataPaths.CONFIG, "enabled_skills.txt")

fun enabledSkillIds(): List<String> =
    enabledSkillsFile.takeIf { it.isFile }?.readLines()?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

/** Pins [id] if it isn't pinned, else unpins it; saves and returns the new set. */
fun toggleEnabledSkill(id: String): Set<String> {
    val ids = enabledSkillIds().toMutableSet()
    if (!ids.remove(id)) ids.add(id)
    enabledSkillsFile.parentFile?.mkdirs()
    enabledSkillsFile.writeText(ids.sorted().joinToString("\n"))
    return ids
}
