/*
 * Fetches the marketplace index over HTTP with a Ktor OkHttp client, parses it into
 * MarketplaceEntry values and downloads packages. fetchIndex keeps the configured index in memory
 * for ten minutes, and getPlugin and search read through that cache. checkUpdates forces a
 * refresh, while fetchIndexFrom reads any address without touching the cache. parseIndex resolves
 * each entry's download and mirror addresses against the address the index came from. download
 * tries those addresses in order and checks the package's SHA-256 before writing the file.
 */
package com.soltevel.kernel.plugin

import app.download.MarketplaceEntry
import app.download.MarketplaceException
import app.download.MarketplaceIndex
import app.work.ComparisonUtils
import com.soltevel.kernel.DataPaths
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import java.io.File
import java.net.URI
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Reads the plugin marketplace: its index (a JSON [MarketplaceIndex]) and the plugin packages it
 * points at. The index address is the setting `${DataPaths.CONFIG}/marketplace_url` (one line);
 * without it, [DEFAULT_INDEX_URL]. Relative download addresses are resolved against the index they are read from.
 */
class PluginMarketplaceClient(
    private val indexUrlOverride: String? = null
) {
    /**
     * Connecting may take up to 15 seconds, and a socket may sit idle for up to 60 seconds between
     * packets.
     */
    private val http = HttpClient(OkHttp) {
        install(HttpTimeout) {
            connectTimeoutMillis = 15_000
            socketTimeoutMillis = 60_000
        }
    }

    /**
     * Holds only the configured index. cachedAt is the wall-clock time of that fetch in
     * milliseconds.
     */
    @Volatile private var cached: MarketplaceIndex? = null
    @Volatile private var cachedAt = 0L

    /**
     * Read on every access, so an edit to the setting file applies to the next fetch. An empty or
     * whitespace-only file falls back to the default.
     */
    val indexUrl: String
        get() = indexUrlOverride
            ?: File(DataPaths.CONFIG, "marketplace_url").takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
            ?: DEFAULT_INDEX_URL

    /** The index, from memory when fetched less than [CACHE_MS] ago unless [forceRefresh]. */
    suspend fun fetchIndex(forceRefresh: Boolean = false): Result<MarketplaceIndex> {
        val index = cached
        // An index fetched 4 minutes ago is served from memory, while one fetched 11 minutes ago
        // is fetched again. A failed fetch leaves the previous copy in place.
        if (!forceRefresh && index != null && System.currentTimeMillis() - cachedAt < CACHE_MS) return Result.success(index)
        return fetchIndexFrom(indexUrl).onSuccess {
            cached = it
            cachedAt = System.currentTimeMillis()
        }
    }

    /**
     * mapCatching turns a parse exception into a failed Result.
     */
    suspend fun fetchIndexFrom(url: String): Result<MarketplaceIndex> = tryFetch(url).mapCatching { parseIndex(it, url) }

    /** The entry for [id], or null when the index has none. */
    suspend fun getPlugin(id: String): Result<MarketplaceEntry?> = fetchIndex().map { index -> index.plugins.find { it.id == id } }

    suspend fun search(query: String): Result<List<MarketplaceEntry>> = fetchIndex().map { index ->
        val q = query.trim()
        index.plugins.filter {
            // Matching ignores case and checks the id, name, description and each command name.
            q.isEmpty() || it.id.contains(q, true) || it.name.contains(q, true) ||
                it.description.contains(q, true) || it.commands.any { c -> c.contains(q, true) }
        }
    }

    /** id → newer version in the index, for the [installed] id → version pairs. */
    suspend fun checkUpdates(installed: Map<String, String>?): Result<Map<String, String>> = fetchIndex(true).map { index ->
        val current = installed ?: emptyMap()
        // Only ids present in installed are considered. With 1.2.0 installed, an index entry at
        // 1.3.0 is listed, but 1.2.0 is not, nor is any entry marked deprecated.
        index.plugins.filter { entry ->
            val have = current[entry.id] ?: return@filter false
            entry.status != "deprecated" && ComparisonUtils.parseVersion(entry.version) > ComparisonUtils.parseVersion(have)
        }.associate { it.id to it.version }
    }

    /**
     * Downloads [entry]'s package into [dest], trying its mirror when the main address fails, and
     * checks its SHA-256 when the entry gives one.
     */
    suspend fun download(entry: MarketplaceEntry, dest: File, onProgress: ((Long, Long) -> Unit)?): Result<File> {
        if (!entry.isInstallable()) return Result.failure(MarketplaceException("Plugin ${entry.id} cannot be installed"))
        // The main address comes before the mirror, and blank ones are dropped. Addresses that
        // parseIndex already made absolute stay the same when resolved again.
        val urls = listOf(entry.downloadUrl, entry.mirrorUrl).filter { it.isNotBlank() }.map { resolve(it) }
        var last: Throwable = MarketplaceException("No download address for ${entry.id}")
        for (url in urls) {
            // A failed attempt records its error and moves on to the next address. If no address
            // works, the last error is returned.
            val bytes = tryDownload(url, onProgress).getOrElse { last = it; null } ?: continue
            // "sha256:ABC…" becomes "abc…", and a checksum with no prefix is used whole. An empty
            // checksum skips the check.
            val expected = entry.checksum.substringAfter("sha256:").trim().lowercase()
            if (expected.isNotEmpty()) {
                // Lowercase two-digit hex per byte, to match the lowercased expected value.
                val actual = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
                if (actual != expected) {
                    last = MarketplaceException("Checksum mismatch for ${entry.id}: $actual")
                    continue
                }
            }
            return runCatching {
                dest.parentFile?.mkdirs()
                // The whole package is held in memory and written in one step only after the
                // checksum matches, so a mismatch leaves dest untouched.
                dest.writeBytes(bytes)
                dest
            }
        }
        return Result.failure(last)
    }

    private suspend fun tryDownload(url: String, onProgress: ((Long, Long) -> Unit)?): Result<ByteArray> = runCatching {
        val response: HttpResponse = http.get(url)
        if (!response.status.isSuccess()) throw MarketplaceException("Download HTTP ${response.status.value}: $url")
        // The total is -1 when the server sends no length. Progress is then reported after each
        // chunk with that -1 as the total.
        val total = response.contentLength() ?: -1L
        onProgress?.invoke(0L, total)
        val channel = response.bodyAsChannel()
        val out = java.io.ByteArrayOutputStream()
        val buf = ByteArray(8192)
        while (!channel.isClosedForRead) {
            // readAvailable returns -1 once the channel has ended.
            val n = channel.readAvailable(buf, 0, buf.size)
            if (n < 0) break
            out.write(buf, 0, n)
            onProgress?.invoke(out.size().toLong(), total)
        }
        out.toByteArray()
    }

    private suspend fun tryFetch(url: String): Result<String> = runCatching {
        val response: HttpResponse = http.get(url)
        if (!response.status.isSuccess()) throw MarketplaceException("Marketplace HTTP ${response.status.value}: $url")
        response.bodyAsText()
    }

    /**
     * Returns the address unchanged when resolving it against the base throws.
     */
    private fun resolve(url: String, base: String = indexUrl): String = runCatching { URI(base).resolve(url).toString() }.getOrDefault(url)

    private fun parseIndex(text: String, url: String): MarketplaceIndex {
        val root = runCatching { Json.parseToJsonElement(text).jsonObject }
            .getOrElse { throw MarketplaceException("Bad marketplace index at $url: ${it.message}") }
        // A missing key or a JSON null gives the default d.
        fun str(o: JsonObject, k: String, d: String = "") = o[k]?.jsonPrimitive?.contentOrNull ?: d
        fun list(o: JsonObject, k: String) = o[k]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        // Download addresses are resolved against the index they come from, which may be another than the configured one.
        fun address(o: JsonObject, k: String) = str(o, k).let { if (it.isBlank()) it else resolve(it, url) }
        val plugins = root["plugins"]?.jsonArray?.map { element ->
            val o = element.jsonObject
            MarketplaceEntry(
                id = str(o, "id"),
                name = str(o, "name"),
                version = str(o, "version", "0.0.0"),
                type = PluginType.entries.find { it.name == str(o, "type").uppercase() } ?: PluginType.SCRIPT,
                author = str(o, "author"),
                description = str(o, "description"),
                downloadUrl = address(o, "downloadUrl"),
                mirrorUrl = address(o, "mirrorUrl"),
                checksum = str(o, "checksum"),
                sizeBytes = o["sizeBytes"]?.jsonPrimitive?.longOrNull ?: 0L,
                minCoreVersion = str(o, "minCoreVersion", "0.1.0"),
                dependencies = list(o, "dependencies"),
                permissions = list(o, "permissions"),
                commands = list(o, "commands"),
                ports = list(o, "ports"),
                status = str(o, "status", "stable"),
                changelog = str(o, "changelog"),
            )
        } ?: emptyList()
        return MarketplaceIndex(
            marketplace = str(root, "marketplace", "SolteVel Plugin Marketplace"),
            version = root["version"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 1,
            updated = str(root, "updated"),
            plugins = plugins.filter { it.id.isNotBlank() },
        )
    }

    companion object {
        /** The marketplace stand-in (stubs/marketplace) on this machine. */
        const val DEFAULT_INDEX_URL = "http://127.0.0.1:8790/index.json"
        /**
         * 10 × 60,000 ms = 600,000 ms, which is ten minutes.
         */
        private const val CACHE_MS = 10 * 60_000L
    }
}
