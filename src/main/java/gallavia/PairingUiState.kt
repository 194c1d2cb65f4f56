/*
 * Immutable pairing snapshot for the UI. Every field has an empty default.
 */
package gallavia

data class PairingUiState(
    val sessionId: String = "",
    val peerId: String = "",
    val peerName: String = "",
    val phase: PairingPhase = PairingPhase.AWAITING_CHALLENGE,
    val verificationCode: String = "",
    val error: String = "",
)
