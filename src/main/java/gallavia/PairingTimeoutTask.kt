/*
 * After 120 seconds, removes the peer's pairing session from the cache unless it reached
 * ESTABLISHED. Nothing happens if the session is already gone.
 */
package gallavia

import android.util.Log
import kotlinx.coroutines.delay

suspend fun pairingTimeout(cache: LinkedHashMap<String, PairingSession>, peerId: String) {
    // 120 秒内未完成配对则移除会话
    delay(120_000L)
    val session = cache[peerId] ?: return
    if (session.phase != PairingPhase.ESTABLISHED) {
        Log.i("NodeTwin", "配对超时: $peerId")
        cache.remove(peerId)
    }
}
