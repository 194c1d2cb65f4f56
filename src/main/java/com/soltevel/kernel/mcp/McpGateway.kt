package com.soltevel.kernel.mcp

import com.soltevel.kernel.KernelLog
import java.net.ServerSocket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The MCP gateway: listens on [PORT] and hands each connection to [McpGatewayConnection], which
 * checks the bearer token and answers through [McpServer].
 */
object McpGateway {
    const val PORT = McpClient.GATEWAY_PORT

    private var server: ServerSocket? = null
    private var workers: ExecutorService? = null

    val isRunning: Boolean get() = server?.isClosed == false

    /** Starts listening (creating the token if there is none); a second call does nothing. */
    @Synchronized
    fun start(port: Int = PORT) {
        if (isRunning) return
        McpGatewayAuth.ensureToken()
        val socket = ServerSocket(port)
        val pool = Executors.newCachedThreadPool()
        server = socket
        workers = pool
        Thread({
            while (!socket.isClosed) {
                try {
                    pool.execute(McpGatewayConnection(socket.accept()))
                } catch (e: Exception) {
                    if (!socket.isClosed) KernelLog.w("McpGateway", "accept failed: ${e.message}")
                }
            }
        }, "mcp-gateway").apply { isDaemon = true }.start()
        KernelLog.i("McpGateway", "listening on $port")
    }

    @Synchronized
    fun stop() {
        try { server?.close() } catch (_: Exception) {}
        workers?.shutdown()
        server = null
        workers = null
    }
}
