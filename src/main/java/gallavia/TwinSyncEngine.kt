package gallavia

import android.util.Log
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.security.PromptFirewall
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** 同步阶段 */
enum class TwinSyncPhase { IDLE, SYNCING, DONE }

/** The twin files name the sync engine StateHolder (TwinHost, autoSyncLoop). */
typealias StateHolder = TwinSyncEngine

/**
 * 孪生同步引擎：让配对设备上的 agent 工作区（[root]，未给出时为当前的 DataPaths.AGENTS）保持一致。
 *
 * 同步一个伙伴时，本机把清单（路径 → [ManifestEntry]）以 WS_MANIFEST 发给对方；对方按清单用 WS_PULL
 * 取走它缺少或较旧的文件，再回复自己的清单，本机据此取回自己缺少或较旧的文件。较新的文件胜出；
 * 两边自上次同步以来都改过的同一路径记为冲突。只与已配对（受信任）的伙伴同步。
 */
class TwinSyncEngine(
    val server: AcpServer,
    private val transportProvider: () -> AcpTransport?,
    private val rootDir: File? = null,
) {
    val root: File get() = rootDir ?: File(DataPaths.AGENTS)
    val deviceId: String get() = server.agentId
    val peers = ConcurrentHashMap<String, TwinPeerInfo>()
    val state = MutableStateFlow(TwinSyncState(TwinSyncPhase.IDLE, 0, 0, 0, 0, 0, 0))
    val peerSyncer = PeerSyncer()
    val syncRound = SyncRound()
    private val revoker = TwinRevokeBroadcaster(peers, MutableStateFlow(null), transportProvider, deviceId)

    fun intervalMs(): Long = INTERVAL_MS

    fun snapshot(): TwinSyncState = state.value

    /** Takes in the paired peers the ACP server knows and marks those that answer as online. */
    suspend fun syncOnce() {
        val alive = server.discover().map { it.agentId }.toSet()
        val now = System.currentTimeMillis()
        peers.keys.retainAll { PromptFirewall.isTrusted(it) }
        server.peers.filter { PromptFirewall.isTrusted(it.agentId) }.forEach { peer ->
            val info = peers.getOrPut(peer.agentId) { TwinPeerInfo(peer.agentId, peer.agentName, peer.address, peer.port) }
            info.address = peer.address
            info.port = peer.port
            info.online = peer.agentId in alive
            if (info.online) info.lastSeen = now
        }
    }

    /** Unpairs [partnerId]: tells the other online twins, then stops trusting and syncing it. */
    suspend fun revoke(partnerId: String) {
        revoker.broadcastRevoke(partnerId)
        forget(partnerId)
    }

    /** Drops [partnerId] from the twins (this device's own unpairing, or another twin's REVOKE). */
    fun forget(partnerId: String) {
        PromptFirewall.untrust(partnerId)
        AcpCrypto.removeKey(partnerId)
        peers.remove(partnerId)
    }

    inner class SyncRound {
        /** Syncs every online peer and records the round in [state]. */
        suspend fun execute() {
            val online = peers.values.filter { it.online }
            state.value = state.value.copy(phase = TwinSyncPhase.SYNCING, totalPeers = peers.size, onlinePeers = online.size, completedPeers = 0)
            var completed = 0
            var received = 0
            var conflicts = 0
            for (peer in online) {
                val result = peerSyncer.syncPeer(peer.peerId)
                if (result.error == null) completed++
                received += result.filesReceived
                conflicts += result.conflicts
            }
            state.value = TwinSyncState(TwinSyncPhase.DONE, peers.size, online.size, completed, received, conflicts, System.currentTimeMillis())
        }
    }

    inner class PeerSyncer {
        /** One exchange with [peerId]: it pulls what it lacks from here, then this device pulls from it. */
        suspend fun syncPeer(peerId: String): TwinSyncResult {
            if (!PromptFirewall.isTrusted(peerId)) return TwinSyncResult(0, 0, 0, "未配对: $peerId", "先与对方配对")
            val transport = transportProvider() ?: return TwinSyncResult(0, 0, 0, "ACP 未连接", "先运行 self.acp start")
            val peer = peers[peerId]
            val since = peer?.lastSyncAt ?: 0L
            return try {
                val reply = reply(transport.sendForResult(AcpMessage(AcpMessageType.WS_MANIFEST, deviceId, peerId, encode(manifest()).toString()), peerId))
                    ?: return TwinSyncResult(0, 0, 0, "对方无应答: $peerId", "确认对方在线")
                val theirs = decode(reply["files"]?.jsonObject ?: JsonObject(emptyMap()))
                val mine = manifest()
                val conflicts = theirs.count { (path, entry) ->
                    val own = mine[path]
                    own != null && own.hash != entry.hash && own.mtime > since && entry.mtime > since
                }
                val received = pull(transport, peerId, wanted(mine, theirs))
                peer?.lastSyncAt = System.currentTimeMillis()
                Log.i(TWIN_LOG_TAG, "同步 $peerId: 收到 $received")
                TwinSyncResult(received, reply["pulled"]?.jsonPrimitive?.intOrNull ?: 0, conflicts, null, null)
            } catch (e: Exception) {
                TwinSyncResult(0, 0, 0, e.message ?: e.toString(), null)
            }
        }
    }

    /** The workspace files under [root] (the agents' folders), by path relative to it. */
    fun manifest(): Map<String, ManifestEntry> =
        root.walkTopDown().filter { it.isFile }.map { it.relativeTo(root).invariantSeparatorsPath to it }
            .filter { (path, _) -> synced(path) }
            .associate { (path, file) -> path to ManifestEntry(sha256(file.readBytes()), file.lastModified()) }

    /** Whether [path] (relative to [root]) is in an agent's workspace folder, the part of [root] that is synced. */
    private fun synced(path: String): Boolean = DataPaths.isAgentWorkspaceDir(path.substringBefore('/'))

    /** Paths of [theirs] missing here or changed there later than here. */
    fun wanted(mine: Map<String, ManifestEntry>, theirs: Map<String, ManifestEntry>): List<String> =
        theirs.filter { (path, entry) -> mine[path].let { it == null || (it.hash != entry.hash && entry.mtime > it.mtime) } }.keys.toList()

    /** Fetches [paths] from [peerId] (WS_PULL) and writes them with their modification times; returns how many. */
    suspend fun pull(transport: AcpTransport, peerId: String, paths: List<String>): Int {
        if (paths.isEmpty()) return 0
        val payload = buildJsonObject { put("paths", buildJsonArray { paths.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }) }
        val files = reply(transport.sendForResult(AcpMessage(AcpMessageType.WS_PULL, deviceId, peerId, payload.toString()), peerId))?.get("files")?.jsonObject ?: return 0
        var count = 0
        files.forEach { (path, value) ->
            val target = File(root, path)
            if (!synced(path) || !target.canonicalPath.startsWith(root.canonicalPath + File.separator)) return@forEach
            val item = value.jsonObject
            target.parentFile?.mkdirs()
            target.writeBytes(Base64.getDecoder().decode(item["data"]?.jsonPrimitive?.contentOrNull ?: return@forEach))
            item["mtime"]?.jsonPrimitive?.longOrNull?.let { target.setLastModified(it) }
            count++
        }
        return count
    }

    /** The contents of [paths] under [root], for a peer's WS_PULL. */
    fun files(paths: List<String>): JsonObject = buildJsonObject {
        paths.forEach { path ->
            val file = File(root, path)
            if (synced(path) && file.isFile && file.canonicalPath.startsWith(root.canonicalPath + File.separator)) putJsonObject(path) {
                put("data", Base64.getEncoder().encodeToString(file.readBytes()))
                put("mtime", file.lastModified())
            }
        }
    }

    companion object {
        const val INTERVAL_MS = 5 * 60_000L

        fun encode(manifest: Map<String, ManifestEntry>): JsonObject = buildJsonObject {
            putJsonObject("files") { manifest.forEach { (path, e) -> putJsonObject(path) { put("hash", e.hash); put("mtime", e.mtime) } } }
        }

        fun decode(files: JsonObject): Map<String, ManifestEntry> = files.mapValues { (_, v) ->
            ManifestEntry(v.jsonObject["hash"]?.jsonPrimitive?.contentOrNull.orEmpty(), v.jsonObject["mtime"]?.jsonPrimitive?.long ?: 0L)
        }

        /** The `data` object of an ACP reply body, or null when the peer refused or did not answer. */
        fun reply(body: Any?): JsonObject? {
            val obj = (body as? String)?.let { Json.parseToJsonElement(it).jsonObject } ?: return null
            if (obj["success"]?.jsonPrimitive?.contentOrNull != "true") throw IllegalStateException(obj["message"]?.jsonPrimitive?.contentOrNull ?: "refused")
            return obj["data"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it).jsonObject }
        }

        private fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
