/*
 * Runs the app's update cycle. It fetches a JSON manifest, compares its version with the running
 * one, downloads the package and checks its hash, then opens the system installer through a
 * FileProvider URI. check drives the instance state: the latest release, the last check time,
 * hasUpdate and readyToInstall. install runs a forced check when no newer release is known, so it
 * can be called on its own. Every network call goes through http, and settings are plain files in
 * DataPaths.CONFIG that are read again on every access.
 */
package com.soltevel.plugin.update

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.FileProvider
import app.attachment.AttachmentOpener
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.SolteVelVersion
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.gallavia.GallaViaPlugin
import app.work.ComparisonUtils
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess
import java.io.File
import java.net.URI
import java.security.MessageDigest
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Checks the update server for a newer app build, downloads it as `soltevel-shell-<version>.apk`
 * into `${DataPaths.BASE}/updates` (checking its SHA-256) and hands it to the system installer.
 * The server's manifest address is the setting `${DataPaths.CONFIG}/update_url` (default: the
 * stand-in in stubs/update on this machine); `update_auto_check` and `update_auto_download` in the
 * same folder ("true"/"false") switch automatic checks and Wi-Fi downloads.
 */
class UpdatePlugin : BuiltinPlugin(PluginMetadata(ID, "自动更新", "1.0.0", description = "检查并安装应用更新", commands = listOf("check", "install"))) {

    /**
     * Set only by check, from the version comparison; the private setter leaves other classes
     * read-only access.
     */
    @Volatile var hasUpdate = false
        private set
    /**
     * True once the package for latest is on disk and matches its hash, or after a successful
     * download.
     */
    @Volatile var readyToInstall = false
        private set
    /**
     * The last manifest result, which check reuses for up to CHECK_INTERVAL_MS.
     */
    @Volatile private var latest: Release? = null
    @Volatile private var lastCheckAt = 0L

    /**
     * A setting file must hold exactly true or false after trimming; anything else falls back to
     * the default given here.
     */
    val autoCheckEnabled: Boolean get() = setting("update_auto_check", true)
    val autoDownloadEnabled: Boolean get() = setting("update_auto_download", false)

    private data class Release(val version: String, val url: String, val sha256: String, val notes: String) {
        // The file name depends only on the version, so a given version always maps to the same
        // path in updatesDir.
        val file: File get() = File(updatesDir, "soltevel-shell-$version.apk")
    }

    override val commands: Map<String, PluginCommand> = mapOf(
        "check" to { args, _ -> check(args) },
        "install" to { args, _ -> install(args) },
    )

    /**
     * `check [--force] [--download]`: asks the server unless the last check is under an hour old
     * (`--force` asks anyway); a newer build is downloaded with `--download`, or on Wi-Fi when
     * automatic download is on.
     */
    private suspend fun check(args: List<String>): ExecutionResult {
        val force = "--force" in args
        // With automatic checks off, only --force goes on, and that includes the call made by
        // install.
        if (!force && !autoCheckEnabled) return ExecutionResult.ok("自动检查已关闭，使用 --force 手动检查")
        val cached = latest
        // The cached release is reused when not forced and under an hour old. For example, a check
        // 30 minutes after the last one returns the cached release without a request.
        val release = if (!force && cached != null && System.currentTimeMillis() - lastCheckAt < CHECK_INTERVAL_MS) cached else {
            // On failure, getOrElse returns the failure from check directly.
            fetchRelease().getOrElse { return ExecutionResult.fail("检查更新失败: ${it.message}", "ERR_NETWORK") }
        }
        latest = release
        lastCheckAt = System.currentTimeMillis()
        // Only a server version strictly greater than the running one, as parsed by
        // ComparisonUtils.parseVersion, counts as an update.
        hasUpdate = ComparisonUtils.parseVersion(release.version) > ComparisonUtils.parseVersion(SolteVelVersion.FRAMEWORK)
        if (!hasUpdate) {
            readyToInstall = false
            return ExecutionResult.ok("已是最新版本 ${SolteVelVersion.FRAMEWORK}")
        }
        // An earlier download of the same version is reused if it still matches the hash, so
        // nothing is downloaded again.
        readyToInstall = verified(release)
        // Downloads only when the package is not ready and either --download is given or automatic
        // download is on and the active network is Wi-Fi. A download failure fails the whole
        // check.
        if (!readyToInstall && ("--download" in args || (autoDownloadEnabled && isWifiConnected()))) {
            download(release).onFailure { return ExecutionResult.fail("下载更新失败: ${it.message}", "ERR_NETWORK") }
        }
        return ExecutionResult.ok(buildString {
            append("发现新版本 ${release.version}（当前 ${SolteVelVersion.FRAMEWORK}）")
            if (release.notes.isNotBlank()) append("\n").append(release.notes)
            append(if (readyToInstall) "\n安装包已就绪，可以安装" else "\n使用 update-plugin.install 下载并安装")
        })
    }

    /** `install`: downloads the newer build when not yet downloaded and opens the system installer on it. */
    private suspend fun install(@Suppress("UNUSED_PARAMETER") args: List<String>): ExecutionResult {
        // With no known newer release, a forced check runs first, and a failed check is returned
        // unchanged.
        if (latest == null || !hasUpdate) {
            val checked = check(listOf("--force"))
            if (!checked.success) return checked
        }
        val release = latest ?: return ExecutionResult.fail("没有可用的更新", "ERR_NOT_FOUND")
        if (!hasUpdate) return ExecutionResult.ok("已是最新版本 ${SolteVelVersion.FRAMEWORK}")
        // Downloads unless the verified package is already present; download itself sets
        // readyToInstall.
        if (!readyToInstall) download(release).onFailure { return ExecutionResult.fail("下载更新失败: ${it.message}", "ERR_NETWORK") }
        // The app context is needed both for the FileProvider URI and to start the installer
        // activity.
        val context = GallaViaPlugin.appContext ?: return ExecutionResult.fail("应用未就绪，无法唤起安装", "ERR_INTERNAL")
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(context, AttachmentOpener.FILE_PROVIDER, release.file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
        return ExecutionResult.ok("已唤起安装: ${release.file.name}")
    }

    /**
     * A missing context, no active network or any exception all count as not on Wi-Fi.
     */
    fun isWifiConnected(): Boolean = try {
        val cm = GallaViaPlugin.appContext?.getSystemService(ConnectivityManager::class.java)
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    } catch (_: Exception) {
        false
    }

    private suspend fun fetchRelease(): Result<Release> = runCatching {
        val url = manifestUrl
        val text = http { client ->
            val response = client.get(url)
            if (!response.status.isSuccess()) throw IllegalStateException("HTTP ${response.status.value}: $url")
            response.bodyAsText()
        }
        val o = Json.parseToJsonElement(text).jsonObject
        fun str(k: String) = o[k]?.jsonPrimitive?.contentOrNull ?: ""
        // version is required, while url, sha256 and notes default to empty text.
        val version = str("version").ifBlank { throw IllegalStateException("更新清单缺少 version") }
        // The package url is resolved against the manifest address, so a relative value such as
        // app.apk points next to the manifest file. The hash is lower-cased to match the lowercase
        // hex from sha256.
        Release(version, URI(url).resolve(str("url")).toString(), str("sha256").lowercase(), str("notes"))
    }

    private suspend fun download(release: Release): Result<File> = runCatching {
        val bytes = http { client ->
            val response = client.get(release.url)
            if (!response.status.isSuccess()) throw IllegalStateException("HTTP ${response.status.value}: ${release.url}")
            response.readRawBytes()
        }
        // An empty manifest hash skips verification; otherwise a mismatch throws before anything
        // is written.
        if (release.sha256.isNotEmpty() && sha256(bytes) != release.sha256) throw IllegalStateException("安装包校验失败")
        updatesDir.mkdirs()
        // Every earlier package with this naming is deleted first, so updatesDir holds at most one
        // package.
        updatesDir.listFiles()?.filter { it.name.startsWith("soltevel-shell-") && it.name.endsWith(".apk") }?.forEach { it.delete() }
        release.file.writeBytes(bytes)
        readyToInstall = true
        release.file
    }

    private fun verified(release: Release): Boolean =
        release.file.isFile && (release.sha256.isEmpty() || sha256(release.file.readBytes()) == release.sha256)

    private suspend fun <T> http(block: suspend (HttpClient) -> T): T = HttpClient(OkHttp) {
        install(HttpTimeout) {
            connectTimeoutMillis = 15_000
            // The five-minute request timeout has to cover a whole package download, not just the
            // manifest.
            requestTimeoutMillis = 300_000
        }
    }.use { block(it) }

    /**
     * Two lowercase hex characters per byte, 64 characters in total.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun setting(name: String, default: Boolean): Boolean =
        File(DataPaths.CONFIG, name).takeIf { it.isFile }?.readText()?.trim()?.toBooleanStrictOrNull() ?: default

    companion object {
        const val ID = "update-plugin"
        const val DEFAULT_MANIFEST_URL = "http://127.0.0.1:8792/latest.json"
        /**
         * One hour in milliseconds: 60 × 60 000.
         */
        private const val CHECK_INTERVAL_MS = 60 * 60_000L

        private val updatesDir: File get() = File(DataPaths.BASE, "updates")

        /**
         * Read from the config file on every access; a missing or blank file falls back to
         * DEFAULT_MANIFEST_URL.
         */
        val manifestUrl: String
            get() = File(DataPaths.CONFIG, "update_url").takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
                ?: DEFAULT_MANIFEST_URL
    }
}
