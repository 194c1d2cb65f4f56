/*
 * Starts and stops the tribe's background coroutines under the object's lock. start makes a fresh
 * heartbeat monitor, adds an ACP heartbeat handler to each server at most once, then launches the
 * inbox scan and the broadcast loop in one scope; stop cancels that scope so a later start can run
 * again. The monitor is left set after stop.
 */
package app.cli.compat

import com.soltevel.kernel.acp.AcpHandler
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The tribe's background work while it runs (`tribe start` … `tribe stop`): the inbox scanner, and
 * heartbeats sent over ACP every [HEARTBEAT_MS], with the peers' heartbeats kept in [monitor].
 */
internal object TribeRuntime {
    private var scope: CoroutineScope? = null
    /**
     * The handler reads monitor at each message, so on a server already in this set it feeds
     * whichever monitor the latest start made.
     */
    private val handled = HashSet<AcpServer>()

    @Volatile
    var monitor: TribeHeartbeatMonitor? = null
        private set

    const val HEARTBEAT_MS = 30_000L

    @Synchronized
    fun start(server: AcpServer?) {
        if (scope != null) return
        val m = TribeHeartbeatMonitor(server?.agentName ?: "", server?.agentId ?: "", server, null)
        monitor = m
        if (server != null && handled.add(server)) {
            server.registerHandler(object : AcpHandler {
                override val supportedTypes = listOf(AcpMessageType.HEARTBEAT)
                override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
                    val name = server.peers.firstOrNull { it.agentId == message.from }?.agentName ?: message.from
                    monitor?.register(message.from, name)
                    return null
                }
            })
        }
        // SupervisorJob keeps a failing scanner from cancelling the heartbeat loop.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
            launch { InboxScanner.scan(this) }
            launch {
                while (isActive) {
                    m.broadcast()
                    delay(HEARTBEAT_MS)
                }
            }
        }
    }

    @Synchronized
    fun stop() {
        scope?.cancel()
        scope = null
    }
}
