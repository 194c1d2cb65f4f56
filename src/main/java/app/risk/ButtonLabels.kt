/*
 * Reads the user's command risk table and caches it against the file's modification time, so the
 * JSON is parsed again only after the file changes.
 */
package app.risk

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The user's command risk table, `DataPaths.CONFIG/command_risk.json`: `{"command": "low|medium|high"}`.
 * Commands not listed are rated by [CommandGuard] itself.
 */
object ButtonLabels {
    @Volatile
    private var cached: Pair<Long, Map<String, RiskLevel>>? = null

    private fun file() = File(DataPaths.CONFIG, "command_risk.json")

    val riskLevels: Map<String, RiskLevel>
        get() {
            val f = file()
            val stamp = if (f.exists()) f.lastModified() else -1L
            cached?.let { if (it.first == stamp) return it.second }
            val levels = try {
                // Level names match case-insensitively, and an entry naming no RiskLevel, such as
                // "rm": "severe", is dropped.
                if (stamp < 0) emptyMap() else Json.parseToJsonElement(f.readText()).jsonObject.mapNotNull { (cmd, v) ->
                    RiskLevel.entries.firstOrNull { it.name.equals(v.jsonPrimitive.content, ignoreCase = true) }?.let { cmd to it }
                }.toMap()
            } catch (_: Exception) {
                emptyMap()
            }
            // A missing or unparsable file is cached as an empty map until its stamp changes.
            cached = stamp to levels
            return levels
        }
}
