package cfg

import com.soltevel.kernel.DataPaths
import java.io.File

/** The Tavily API key, kept in `${DataPaths.CONFIG}/tavily_api_key`; saving a blank key deletes it. */
object TavilyKeyUtils {
    private val file: File get() = File(DataPaths.CONFIG, "tavily_api_key")

    fun load(): String? = try {
        file.takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
    } catch (_: Exception) {
        null
    }

    /** True when the key was stored (or, for a blank key, removed). */
    fun save(key: String): Boolean = try {
        val k = key.trim()
        if (k.isEmpty()) {
            !file.exists() || file.delete()
        } else {
            file.parentFile?.mkdirs()
            file.writeText(k)
            true
        }
    } catch (_: Exception) {
        false
    }

    fun isConfigured(): Boolean = load() != null
}
