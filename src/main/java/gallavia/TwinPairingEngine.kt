/*
 * Keeps the pairing sessions in a shared map keyed by session id. initiatePairing checks the
 * peer's cooldown, drops older sessions for that peer and registers a new session with a random
 * nonce. It then launches the announce send and a timeout on the store's scope. startPairing
 * decodes a hello payload and delegates to initiatePairing, and cancelPairing marks a session and
 * removes it.
 */
package gallavia

import android.util.Log
import app.util.PairingCooldown
import app.util.SessionStore
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpTransport
import java.security.SecureRandom
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * 孪生舱配对引擎。
 *
 * 通过 [initiatePairing] 发起配对，通过 [cancelPairing] 取消配对。
 */
object TwinPairingEngine {

    // 活跃会话注册表
    val sessions = SessionStore(CoroutineScope(Dispatchers.Default + SupervisorJob()))

    val uiState = MutableStateFlow(PairingUiState())

    // 配对运行时：会话、失败冷却与 UI 状态
    val runtime = PairingRuntime(sessions, PairingCooldown(2), uiState)

    // ── 公开接口 ──

    /**
     * 发起配对。A 方调用。
     * 处于冷却期时直接返回带错误信息的状态；
     * 否则向对方发送 CAPABILITY_ANNOUNCE，并启动超时协程。
     */
    fun initiatePairing(
        peerId: String,
        myDeviceId: String,
        myFingerprint: String,
        myName: String,
        transport: AcpTransport
    ): PairingUiState {
        // A non-null message means the peer is still cooling down. In that case no session is
        // created and nothing is sent.
        val cooldownMsg = runtime.cooldown.check(peerId)
        if (cooldownMsg != null) {
            Log.w("SolteVelTwin", "配对被冷却期阻止: peer=$peerId")
            return PairingUiState(error = cooldownMsg)
        }

        val store = runtime.sessions

        // 同一 peerId 的旧 session 直接移除
        store.active.values.removeAll { it.peerId == peerId }

        // Each of the 16 random bytes becomes two lowercase hex digits, giving a 32-character
        // nonce; for example, byte 0x0a becomes "0a".
        val nonce = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val session = PairingSession(
            sessionId = UUID.randomUUID().toString().take(8),
            peerId = peerId,
            isInitiator = true,
            myDeviceId = myDeviceId,
            myFingerprint = myFingerprint,
            nonceA = nonce,
            transport = transport
        )
        // The session is registered before the coroutines start, so the timeout and cancelPairing
        // can find it by id.
        store.active[session.sessionId] = session

        val announce = AcpMessage.capabilityAnnounce(myDeviceId, peerId, myName, nonce)
        store.scope.launch { initiatePairingTask(transport, announce, session) }
        // A failed send marks the session CANCELLED but leaves it in the map.
        store.scope.launch { pairingTimeout(store.active, session.sessionId) }

        Log.i("SolteVelTwin", "配对发起: session=${session.sessionId} peer=$peerId nonce=${nonce.take(12)}...")
        return PairingUiState(
            sessionId = session.sessionId,
            peerId = peerId,
            phase = PairingPhase.AWAITING_CHALLENGE
        )
    }

    /** Starts a pairing with [toPeer] under the name in [helloJson] (a [PairingInfo]), as [initiatePairing] does. */
    fun startPairing(toPeer: String, myDeviceId: String, myFingerprint: String, helloJson: String, emitter: AcpTransport): PairingStarted {
        // Extra keys in the hello are ignored. Malformed JSON throws here, before any cooldown
        // check.
        val hello = Json { ignoreUnknownKeys = true }.decodeFromString(PairingInfo.serializer(), helloJson)
        val state = initiatePairing(toPeer, myDeviceId, myFingerprint, hello.name, emitter)
        return PairingStarted(state.sessionId, state)
    }

    /**
     * 取消当前配对会话。
     */
    fun cancelPairing(sessionId: String) {
        // An unknown id does nothing except log. The phase is set before removal so that anything
        // still holding the session sees CANCELLED.
        sessions.active[sessionId]?.phase = PairingPhase.CANCELLED
        sessions.active.remove(sessionId)
        Log.i("SolteVelTwin", "配对取消: $sessionId")
    }
}
