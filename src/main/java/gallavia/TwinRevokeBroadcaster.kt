/*
 * Sends a revoke notice about one partner to the other peers marked online in the shared peer map,
 * using whatever transport the provider returns at call time.
 */
package gallavia

import android.util.Log
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpTransport
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 解绑广播器。向所有在线伙伴发送撤销消息。
 */
class TwinRevokeBroadcaster(
    private val peers: ConcurrentHashMap<String, TwinPeerInfo>,
    private val store: MutableStateFlow<TwinFounderStore?>,
    private val transportProvider: () -> AcpTransport?,
    private val deviceId: String,
) {

    /**
     * 向除被解绑伙伴外的所有在线伙伴广播解绑消息。
     * 单个伙伴发送失败只记录日志，不影响其余伙伴。
     */
    suspend fun broadcastRevoke(partnerId: String) {
        // The transport is looked up on each call; when none is available the method returns
        // without sending or logging anything.
        val transport = transportProvider() ?: return

        // The revoked partner itself is excluded, so it never receives a notice about its own
        // removal.
        peers.values.filter { it.online && it.peerId != partnerId }.forEach { peer ->
            try {
                // Each message carries this device as sender, the peer as recipient and the
                // revoked partner's ID.
                val revoke = AcpMessage.revoke(deviceId, peer.peerId, partnerId)
                transport.send(revoke)
                Log.i(TWIN_LOG_TAG, "已发送解绑广播到 ${peer.peerId}")
            } catch (e: Exception) {
                Log.w(TWIN_LOG_TAG, "发送解绑广播到 ${peer.peerId} 失败: ${e.message}")
            }
        }
    }
}
