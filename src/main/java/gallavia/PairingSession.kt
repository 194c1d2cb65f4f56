/*
 * Holds the state of one pairing: fixed identities and the initiator's nonce, plus the peer nonce,
 * fingerprint, phase and code, which are filled in later.
 */
package gallavia

import com.soltevel.kernel.acp.AcpTransport

/**
 * The mutable fields start empty, and the phase starts at AWAITING_CHALLENGE.
 */
data class PairingSession(
    val sessionId: String,
    val peerId: String,
    val myDeviceId: String,
    val myFingerprint: String,
    val nonceA: String,
    var nonceB: String = "",
    var peerFingerprint: String = "",
    var phase: PairingPhase = PairingPhase.AWAITING_CHALLENGE,
    var verificationCode: String = "",
    val isInitiator: Boolean,
    val createdAt: Long = System.currentTimeMillis(),
    /** 为 null 时不发送消息 */
    val transport: AcpTransport?,
)
