/*
 * Sends the initial pairing message. If sending throws, the error is reported and the session is
 * marked CANCELLED instead of rethrowing.
 */
package gallavia

import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.error.ErrorCollector

suspend fun initiatePairingTask(transport: AcpTransport, message: AcpMessage, session: PairingSession) {
    try { transport.send(message) } catch (e: Exception) { ErrorCollector.report(e, "TwinPairingEngine.initiatePairing"); session.phase = PairingPhase.CANCELLED }
}
