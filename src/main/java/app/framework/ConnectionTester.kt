package app.framework

import app.util.displayName as localName
import app.util.fingerprint as localFingerprint
import com.soltevel.kernel.security.PromptFirewall
import core.ConnectionConfig
import gallavia.TwinPairingEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Tests whether a framework peer's ACP endpoint answers. */
object ConnectionTester {
    /**
     * Asks `http://[address]:[port]/acp/info`, telling the peer who asks ([displayName],
     * [fingerprint]). True when it answers with a 2xx status within the timeouts.
     */
    suspend fun testConnection(address: String, port: Int, displayName: String, fingerprint: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val conn = URL("http", address.trim(), port, "/acp/info").openConnection() as HttpURLConnection
            conn.connectTimeout = 5_000
            conn.readTimeout = 5_000
            conn.setRequestProperty("X-ACP-Name", displayName)
            conn.setRequestProperty("X-ACP-Fingerprint", fingerprint)
            try {
                conn.responseCode in 200..299
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }

    /** Tests [config]'s ACP endpoint as this device (its name, else the default one, and fingerprint). */
    suspend fun test(config: ConnectionConfig): Boolean = testConnection(config.address, config.port, asker(), localFingerprint)

    /** Tests a pair request's asker at its address (`host:port`, or the host on ACP's port 9876). */
    suspend fun testConnection(request: AgentInfo): Boolean = test(endpoint(request))

    /** Checks again whether a pair request's asker answers. */
    suspend fun check(request: AgentInfo): Boolean = testConnection(request)

    /**
     * Accepts a pair request: when its asker answers, it is trusted (by its agent id, with the fingerprint its
     * pairing announced) and listed in the framework directory.
     */
    suspend fun test(request: AgentInfo): Boolean {
        val at = endpoint(request)
        if (!test(at)) return false
        val fp = TwinPairingEngine.sessions.active[request.id]?.peerFingerprint.orEmpty()
        PromptFirewall.trust(request.packageName.ifBlank { request.name }, fp)
        DefaultsHolder.save(FrameworkPeer(fp, request.name, "", request.type, at.address, at.port, lastSeen = System.currentTimeMillis(), trusted = true, frameworkType = request.type))
        return true
    }

    private fun endpoint(request: AgentInfo): ConnectionConfig {
        val port = request.address.substringAfterLast(':', "").toIntOrNull()
        return ConnectionConfig(if (port != null) request.address.substringBeforeLast(':') else request.address, port ?: 9876)
    }

    private fun asker() = localName.ifBlank { DefaultsHolder.defaultDisplayName(localFingerprint) }
}
