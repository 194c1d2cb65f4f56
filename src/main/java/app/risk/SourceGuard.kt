package app.risk

import com.soltevel.kernel.DataPaths
import java.io.File
import java.net.URI

/**
 * The user's source blacklist (`block`/`unblock`/`blocklist`): hosts whose content tool calls may not bring in.
 * Kept one host a line in `DataPaths.CONFIG/source_blocklist.txt`.
 */
object SourceGuard {
    private val lock = Any()
    private val urlPattern = Regex("https?://[^\\s\"'<>]+", RegexOption.IGNORE_CASE)

    private fun file() = File(DataPaths.CONFIG, "source_blocklist.txt")

    fun list(): List<String> = synchronized(lock) {
        file().takeIf { it.exists() }?.readLines()?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }

    private fun normalize(source: String): String =
        (if (source.contains("://")) sourceOf(source) ?: source else source).trim().lowercase().removePrefix("www.")

    /** The host of the first URL in a command line, or null when it names none. */
    fun sourceOf(commandLine: String): String? {
        val url = urlPattern.find(commandLine)?.value ?: return null
        return try {
            URI(url).host?.lowercase()?.removePrefix("www.")
        } catch (_: Exception) {
            null
        }
    }

    /** A host is blocked when it or a domain above it is on the list. */
    fun isBlocked(source: String): Boolean {
        val host = normalize(source)
        return list().any { host == it || host.endsWith(".$it") }
    }

    /** Adds a host; false when it was already listed. */
    fun block(source: String): Boolean = synchronized(lock) {
        val host = normalize(source)
        val current = list()
        if (host.isEmpty() || host in current) return false
        file().apply { parentFile?.mkdirs() }.writeText((current + host).joinToString("\n", postfix = "\n"))
        true
    }

    /** Removes a host; false when it was not listed. */
    fun unblock(source: String): Boolean = synchronized(lock) {
        val host = normalize(source)
        val current = list()
        if (host !in current) return false
        file().writeText((current - host).joinToString("\n", postfix = "\n"))
        true
    }
}
