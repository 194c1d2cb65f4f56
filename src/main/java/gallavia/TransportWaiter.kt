/*
 * Returns true as soon as GallaViaPlugin.acpTransport reports connected, checking every 200 ms.
 * When timeoutMs is zero or less, the loop is skipped and only the final check runs.
 */
package gallavia

import com.soltevel.plugin.gallavia.GallaViaPlugin
import kotlinx.coroutines.delay

/**
 * 等待 AcpTransport 连接建立
 * 每 200ms 轮询一次，超时后返回最终的连接状态
 */
class TransportWaiter {

    suspend fun awaitConnection(timeoutMs: Long): Boolean {
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < timeoutMs) {
            if (GallaViaPlugin.acpTransport?.isConnected == true) return true
            delay(200L)
        }
        return GallaViaPlugin.acpTransport?.isConnected == true
    }
}
