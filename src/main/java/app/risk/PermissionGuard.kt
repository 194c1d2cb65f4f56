/*
 * Loads the per-agent permission map once under [lock] and writes the whole map back on each
 * change; setPermission loads, updates and saves in that order, all under the same lock.
 */
package app.risk

import com.soltevel.kernel.DataPaths
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import java.io.File

/** Each agent's [PermissionLevel], kept in `DataPaths.CONFIG/agent_permissions.json`; agents not listed are STANDARD. */
object PermissionGuard {
    val lock = Any()

    @Volatile
    var levels: Map<String, PermissionLevel> = emptyMap()

    @Volatile
    private var loaded = false

    private val serializer = MapSerializer(String.serializer(), PermissionLevel.serializer())

    private fun file() = File(DataPaths.CONFIG, "agent_permissions.json")

    fun ensureLoaded() {
        synchronized(lock) {
            // After one successful load the map is never read from disk again.
            if (loaded) return
            levels = try {
                file().takeIf { it.exists() }?.let { Json.decodeFromString(serializer, it.readText()) } ?: emptyMap()
            } catch (_: Exception) {
                // Left unloaded, so the read is tried again and setPermission does not overwrite the file.
                return
            }
            loaded = true
        }
    }

    /**
     * False when the write fails; the in-memory map keeps the change either way.
     */
    fun save(): Boolean = synchronized(lock) {
        try {
            file().apply { parentFile?.mkdirs() }.writeText(Json.encodeToString(serializer, levels))
            true
        } catch (_: Exception) {
            false
        }
    }

    fun setPermission(agent: String, level: PermissionLevel): Boolean = synchronized(lock) {
        ensureLoaded()
        if (!loaded) return false
        // A new map is assigned, not mutated, so readers of the volatile field see the old or new
        // map whole.
        levels = levels + (agent to level)
        save()
    }
}
