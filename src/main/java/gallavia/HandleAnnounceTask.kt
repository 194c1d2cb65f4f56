/*
 * Sends an announce message. If sending throws, the error is reported and the session's phase
 * becomes CANCELLED, so the exception does not propagate.
 */
package gallavia

import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.error.ErrorCollector

suspend fun handleAnnounce(transport: AcpTransport, message: AcpMessage, session: PairingSession) {
    try { transport.send(message) } catch (e: Exception) { ErrorCollector.report(e, "TwinPairingEngine.handleAnnounce"); session.phase = PairingPhase.CANCELLED }
}
