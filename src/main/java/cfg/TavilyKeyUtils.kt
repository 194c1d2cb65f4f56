package cfg

import com.soltevel.kernel.DataPaths
import java.io.File

/** The Tavily API key, kept in `DataPaths.CONFIG/tavily_key`; an empty key removes it. */
object TavilyKeyUtils {
    private fun keyFile() = File(DataPaths.CONFIG, "tavily_key")

    fun save(key: String): Boolean = try {
        val f = keyFile()
        if (key.isBlank()) {
            f.delete()
            !f.exists()
        } else {
            f.parentFile?.mkdirs()
            f.writeText(key.trim())
            true
        }
    } catch (_: Exception) {
        false
    }

    fun load(): String? = try {
        keyFile().takeIf { it.exists() }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
    } catch (_: Exception) {
        null
    }

    fun isConfigured(): Boolean = load() != null
}
