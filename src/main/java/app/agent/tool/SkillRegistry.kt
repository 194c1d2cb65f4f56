package app.agent.tool

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * An agent's imported tool sets: the manifests that `agenttools.import` saves in
 * `${DataPaths.AGENTS}/<agent>/tools/<name>.json`.
 */
object SkillRegistry {

    /** The tool sets of [agent], by file name; a file that doesn't parse is skipped. */
    fun toolSets(agent: String): List<AgentToolSet> = load(File(DataPaths.AGENTS, "$agent/tools"))

    fun load(dir: File): List<AgentToolSet> = dir.listFiles { f -> f.isFile && f.extension == "json" }.orEmpty().sortedBy { it.name }.mapNotNull {
        runCatching { parse(Json.parseToJsonElement(it.readText()).jsonObject, null, null) }.getOrNull()
    }

    /** A manifest `{"name", "displayName", "commands": [{"name", "description", "usage"}]}`; [source] and [importedAt] override the saved ones. */
    fun parse(o: JsonObject, source: String?, importedAt: String?): AgentToolSet {
        fun str(obj: JsonObject, k: String) = obj[k]?.jsonPrimitive?.contentOrNull ?: ""
        val name = str(o, "name").ifBlank { throw IllegalArgumentException("缺少 name") }
        return AgentToolSet(
            name = name,
            displayName = str(o, "displayName").ifBlank { name },
            source = source ?: str(o, "source"),
            importedAt = importedAt ?: str(o, "importedAt"),
            commands = o["commands"]?.jsonArray?.map { c ->
                val co = c.jsonObject
                AgentToolCommand(str(co, "name"), str(co, "description"), str(co, "usage"))
            }?.filter { it.name.isNotBlank() }.orEmpty().toMutableList(),
        )
    }
}
