/*
 * Keeps a table of heartbeats keyed by agent id and broadcasts this agent's own heartbeat through
 * the AcpServer when one is given. register adds an entry only for an unseen id. listActive keeps
 * entries whose lastSeen falls within the last two minutes. Both of these go through lock, while
 * records returns the map itself and takes no lock.
 */
package app.cli.compat

import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.error.ErrorCollector
import kotlinx.coroutines.Job

internal class TribeHeartbeatMonitor(
    agentName: String,
    private val agentId: String,
    private val server: AcpServer?,
    private val store: Any?
) {
    private var job: Job? = null
    private var timer: Job? = null

    private val heartbeats = LinkedHashMap<String, Heartbeat>() // agentId → heartbeat
    internal val lock = Any() // 保护 heartbeats 跨线程访问
    internal val records: Map<String, Heartbeat> get() = heartbeats

    suspend fun broadcast() {
        try {
            // Without a server, broadcast does nothing, and send failures are reported to
            // ErrorCollector rather than thrown.
            val s = server ?: return
            // 通过 ACP transport 广播心跳
            s.sendViaTransport(AcpMessage.heartbeat(agentId))
        } catch (e: Exception) { ErrorCollector.report(e, "TribeHeartbeatMonitor.broadcast") }
    }

    /** 返回最近两分钟内有心跳的 agent。 */
    fun listActive(): List<Heartbeat> {
        val cutoff = System.currentTimeMillis() - 120_000
        synchronized(lock) {
            return heartbeats.values.filter { it.lastSeen > cutoff }
        }
    }

    fun register(agentId: String, agentName: String) {
        synchronized(lock) {
            if (!heartbeats.containsKey(agentId)) {
                heartbeats[agentId] = Heartbeat(agentId = agentId, agentName = agentName)
            }
        }
    }

}
