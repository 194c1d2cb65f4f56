/*
 * Holds one agent's ACP identity, its handlers, transports and known peers, and signs and verifies
 * message bodies with a shared key. Incoming messages reach dispatch, which tries handlers in the
 * order they were registered; outgoing ones go through the first connected transport. discover
 * probes configured addresses and remembered peers with GET /acp/info and records each responder
 * in the peer map, which peers returns sorted by name. Handlers and transports are kept in
 * copy-on-write lists and peers in a concurrent map, so registration and discovery can run while
 * messages are being handled.
 */
package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * ACP 服务器：本 agent 的身份、消息处理器、传输层和已知对端。
 *
 * 请求以 [key] 做 HMAC 签名（见 [AcpCrypto.sign]），双方须使用同一把密钥。
 * [discover] 探测设置文件 `${DataPaths.CONFIG}/acp_peers`（每行 `host:port`）中的地址与已知对端。
 */
class AcpServer @JvmOverloads constructor(
    val profile: AgentProfile,
    val port: Int = 9876,
    private val key: String = "",
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) {
    /**
     * A blank profile id falls back to the device id from AcpCrypto.localId, and a blank name to
     * soltevel- plus the first 8 characters of the id.
     */
    val agentId: String = profile.agentId.ifBlank { AcpCrypto.localId() }
    val agentName: String = profile.name.ifBlank { "soltevel-${agentId.take(8)}" }

    private val handlers = CopyOnWriteArrayList<AcpHandler>()
    private val transports = CopyOnWriteArrayList<AcpTransport>()
    /**
     * Keyed by agentId, so a peer found again under the same id replaces its earlier entry.
     */
    private val peerMap = ConcurrentHashMap<String, PeerAgent>()

    /**
     * Builds a new sorted list on each read.
     */
    val peers: List<PeerAgent> get() = peerMap.values.sortedBy { it.agentName }

    fun registerHandler(handler: AcpHandler) {
        handlers.add(handler)
    }

    fun registerTransport(transport: AcpTransport) {
        transports.add(transport)
    }

    fun addPeer(peer: PeerAgent) {
        // The server's own id is never stored, so a probe that reaches this device does not list
        // it as a peer.
        if (peer.agentId != agentId) peerMap[peer.agentId] = peer
    }

    fun sign(body: String): String = AcpCrypto.sign(key, body)

    fun verify(body: String, signature: String?): Boolean =
        signature != null && java.security.MessageDigest.isEqual(sign(body).toByteArray(), signature.trim().lowercase().toByteArray())

    /** 交给声明支持该类型的处理器；返回第一个非空结果，没有处理器时为 null */
    suspend fun dispatch(message: AcpMessage): Any? {
        for (handler in handlers) {
            if (message.type !in handler.supportedTypes) continue
            val result = handler.handle(message, this)
            // A handler that returns null passes the message on to the next one.
            if (result != null) return result
        }
        return null
    }

    /** 经第一个已连接的传输层发送 */
    suspend fun sendViaTransport(message: AcpMessage): Any? {
        // Transports registered earlier are tried first; if none is connected this throws rather
        // than dropping the message.
        val transport = transports.firstOrNull { it.isConnected }
            ?: throw IllegalStateException("ACP 未启动 (self.acp start)")
        return transport.send(message)
    }

    /** 探测已配置地址和已知对端，返回应答的 agent（同时记入 [peers]） */
    suspend fun discover(): List<PeerAgent> = withContext(Dispatchers.IO) {
        // The LinkedHashSet drops duplicate host and port pairs and keeps the file's addresses
        // first.
        val seeds = LinkedHashSet<Pair<String, Int>>()
        File(DataPaths.CONFIG, "acp_peers").takeIf { it.isFile }?.readLines()?.forEach { line ->
            val text = line.substringBefore('#').trim()
            if (text.isEmpty()) return@forEach
            val host = text.substringBeforeLast(':', text)
            val p = text.substringAfterLast(':', "").toIntOrNull() ?: port
            seeds.add(host to p)
        }
        peerMap.values.forEach { seeds.add(it.address to it.port) }
        // All probes run at once, and failures give null and are dropped; the final filter keeps
        // the server's own id out of the returned list.
        seeds.map { (host, p) -> async { probe(host, p) } }.awaitAll().filterNotNull().onEach { addPeer(it) }
            .filter { it.agentId != agentId }
    }

    private fun probe(host: String, p: Int): PeerAgent? = try {
        val conn = URL("http://$host:$p/acp/info").openConnection() as HttpURLConnection
        // Short timeouts stop one unreachable address from holding up awaitAll for long.
        conn.connectTimeout = 1_500
        conn.readTimeout = 3_000
        val body = try { conn.inputStream.bufferedReader().use { it.readText() } } finally { conn.disconnect() }
        val info = Json.parseToJsonElement(body).jsonObject
        // Missing fields fall back to the probed host as name, host:port as id, and the probed
        // port.
        PeerAgent(
            agentName = info["agentName"]?.jsonPrimitive?.contentOrNull ?: host,
            agentId = info["agentId"]?.jsonPrimitive?.contentOrNull ?: "$host:$p",
            address = host,
            port = info["port"]?.jsonPrimitive?.intOrNull ?: p
        )
    } catch (_: Exception) {
        null
    }
}
