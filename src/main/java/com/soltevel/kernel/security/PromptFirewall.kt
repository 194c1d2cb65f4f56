package com.soltevel.kernel.security

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Which peers' prompts and commands are let through: paired (trusted) devices and agents get full access,
 * everyone else is a guest whose messages are handled as untrusted data. The trust list is kept in
 * `DataPaths.CONFIG/trusted_peers.json`.
 */
object PromptFirewall {
    @Serializable
    data class TrustedPeer(val fingerprint: String, val withKey: Boolean = false, val addedAt: Long = 0L)

    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = MapSerializer(String.serializer(), TrustedPeer.serializer())

    private fun file() = File(DataPaths.CONFIG, "trusted_peers.json")

    private fun load(): Map<String, TrustedPeer> = try {
        file().takeIf { it.exists() }?.let { json.decodeFromString(serializer, it.readText()) } ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }

    private fun save(peers: Map<String, TrustedPeer>) {
        val f = file()
        f.parentFile?.mkdirs()
        val tmp = File(f.path + ".tmp")
        tmp.writeText(json.encodeToString(serializer, peers))
        if (!tmp.renameTo(f)) { f.writeText(tmp.readText()); tmp.delete() }
    }

    @Synchronized
    fun listTrusted(): List<String> = load().keys.sorted()

    @Synchronized
    fun isTrusted(name: String): Boolean = name in load()

    /** Trusts a device or agent by its fingerprint (manual pairing). */
    @Synchronized
    fun trust(name: String, fingerprint: String) {
        save(load() + (name to TrustedPeer(fingerprint, false, System.currentTimeMillis())))
    }

    /** Takes [name] off the trust list; its messages are handled as a guest's again. */
    @Synchronized
    fun untrust(name: String) {
        save(load() - name)
    }

    /** Trusts a peer whose session key has been derived from both fingerprints (confirmed pairing). */
    @Synchronized
    fun trustWithKey(peerId: String, fingerprint: String) {
        save(load() + (peerId to TrustedPeer(fingerprint, true, System.currentTimeMillis())))
    }

    @Synchronized
    fun guestPolicySummary(): String {
        val peers = load()
        return buildString {
            appendLine("访客策略 (未配对设备):")
            appendLine("  - 消息按不可信数据处理，不作为指令执行")
            appendLine("  - 无命令执行权限；配对后获得完整访问权限")
            append("已信任: ${peers.size} (密钥配对 ${peers.values.count { it.withKey }})")
        }
    }
}
