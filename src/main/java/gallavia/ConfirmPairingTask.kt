package gallavia

import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpResult
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import com.soltevel.kernel.error.ErrorCollector

suspend fun confirmPairing(session: PairingSession, message: AcpMessage) {
    try {
        // A null transport skips sending; failures are reported but leave the phase unchanged.
        val reply = session.transport?.send(message)
        // The peer refused the confirmation (its code differs): the trust and key given on the tap are taken back.
        if (refused(reply)) {
            PromptFirewall.untrust(session.peerId)
            AcpCrypto.removeKey(session.peerId)
            TwinPairingEngine.cancelPairing(session.sessionId)
        }
    } catch (e: Exception) {
        ErrorCollector.report(e, "TwinPairingEngine.confirmPairing")
    }
}

/** Whether the peer's [reply] to a confirmation says no: an [AcpResult], or the JSON reply body of an HTTP transport. */
private fun refused(reply: Any?): Boolean = when (reply) {
    is AcpResult -> !reply.success
    is String -> runCatching { Json.parseToJsonElement(reply).jsonObject["success"]?.jsonPrimitive?.booleanOrNull == false }.getOrDefault(false)
    else -> false
}
