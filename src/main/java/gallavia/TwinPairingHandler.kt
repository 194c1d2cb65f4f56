package gallavia

import android.os.Build
import app.crypto.FingerprintHasher
import app.framework.AgentInfo
import app.framework.RequestStatus
import app.framework.RequestStore
import app.util.displayName
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpHandler
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpResult
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.security.SecureRandom
import java.util.UUID

/**
 * The twin pairing messages this device receives over ACP.
 *
 * CAPABILITY_ANNOUNCE either answers a pairing this device started (the peer's nonce completes
 * the session, which then waits for the user to confirm the code) or starts one from the peer:
 * a responder session and a pair request in [RequestStore], answered with this device's own
 * announce. Both sides derive the same six-digit code from the two nonces. PAIR_CONFIRM, sent by
 * the initiator once its user confirmed, is checked against the code and the fingerprints; the
 * peer is trusted only once this device's user has confirmed the code too (the session ESTABLISHED).
 */
class TwinPairingHandler(private val transport: () -> AcpTransport?) : AcpHandler {

    override val supportedTypes = listOf(AcpMessageType.CAPABILITY_ANNOUNCE, AcpMessageType.PAIR_CONFIRM)

    override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
        val payload = try { Json.parseToJsonElement(message.payload).jsonObject } catch (e: Exception) { return AcpResult(false, "bad payload") }
        fun field(key: String) = payload[key]?.jsonPrimitive?.contentOrNull.orEmpty()
        return if (message.type == AcpMessageType.CAPABILITY_ANNOUNCE) {
            announce(message, server, field("deviceId").ifBlank { message.from }, field("name"), field("nonce"))
        } else {
            confirm(message, field("code"), field("secret"))
        }
    }

    private fun announce(message: AcpMessage, server: AcpServer, peerFp: String, peerName: String, nonce: String): AcpResult {
        if (nonce.isBlank()) return AcpResult(false, "missing nonce")
        val store = TwinPairingEngine.sessions
        val peerId = message.from
        val mine = synchronized(store) {
            store.active.values.firstOrNull { it.isInitiator && it.peerId == peerId && it.phase == PairingPhase.AWAITING_CHALLENGE }
        }
        if (mine != null) {
            mine.nonceB = nonce
            mine.peerFingerprint = peerFp
            mine.verificationCode = FingerprintHasher.verificationCode(mine.nonceA, nonce)
            mine.phase = PairingPhase.AWAITING_CONFIRM
            publish(mine, peerName)
            return AcpResult(true, "challenge")
        }
        val out = transport() ?: return AcpResult(false, "no transport")
        val myId = if (message.to == AcpMessage.BROADCAST) AcpCrypto.myFingerprint() else message.to
        val myNonce = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val session = PairingSession(
            sessionId = UUID.randomUUID().toString().take(8),
            peerId = peerId,
            isInitiator = false,
            myDeviceId = myId,
            myFingerprint = myId,
            nonceA = nonce,
            nonceB = myNonce,
            peerFingerprint = peerFp,
            phase = PairingPhase.AWAITING_CONFIRM,
            verificationCode = FingerprintHasher.verificationCode(nonce, myNonce),
            transport = out
        )
        synchronized(store) {
            store.active.values.removeAll { !it.isInitiator && it.peerId == peerId }
            store.active[session.sessionId] = session
        }
        val address = server.peers.firstOrNull { it.agentId == peerId }?.let { "${it.address}:${it.port}" } ?: peerId
        RequestStore.add(AgentInfo(id = session.sessionId, name = peerName.ifBlank { peerId }, packageName = peerId, address = address))
        publish(session, peerName)
        val myName = displayName.ifBlank { Build.MODEL ?: "Android" }
        store.scope.launch { handleAnnounce(out, AcpMessage.capabilityAnnounce(myId, peerId, myName, myNonce), session) }
        store.scope.launch { pairingTimeout(store.active, session.sessionId) }
        return AcpResult(true, "announce")
    }

    private fun confirm(message: AcpMessage, code: String, secret: String): AcpResult {
        val store = TwinPairingEngine.sessions
        val session = synchronized(store) {
            store.active.values.firstOrNull { !it.isInitiator && it.peerId == message.from && it.phase != PairingPhase.CANCELLED }
        } ?: return AcpResult(false, "no pairing with ${message.from}")
        val expected = FingerprintHasher.confirmationHash(session.peerFingerprint, session.myFingerprint)
        if (code != session.verificationCode || secret != expected) {
            // A user's tap may already have trusted the peer and derived its key: a failed pairing keeps neither.
            PromptFirewall.untrust(session.peerId)
            AcpCrypto.removeKey(session.peerId)
            session.phase = PairingPhase.CANCELLED
            store.active.remove(session.sessionId)
            RequestStore.setStatus(session.sessionId, RequestStatus.REJECTED)
            return AcpResult(false, "verification failed")
        }
        // The code and hash are computed from what the peer itself knows: only this device's user's confirmation
        // trusts it, and that confirmation (StateUpdater2) has already keyed and trusted the peer and accepted the request.
        if (session.phase != PairingPhase.ESTABLISHED) return AcpResult(true, "awaiting confirmation")
        publish(session, "")
        return AcpResult(true, "paired")
    }

    private fun publish(session: PairingSession, peerName: String) {
        TwinPairingEngine.uiState.value = PairingUiState(
            sessionId = session.sessionId,
            peerId = session.peerId,
            peerName = peerName,
            phase = session.phase,
            verificationCode = session.verificationCode
        )
    }
}
