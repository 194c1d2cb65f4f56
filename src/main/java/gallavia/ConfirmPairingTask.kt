package gallavia

import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.error.ErrorCollector

suspend fun confirmPairing(session: PairingSession, message: AcpMessage) {
    try {
        // A null transport skips sending; failures are reported but leave the phase unchanged.
        session.transport?.send(message)
    } catch (e: Exception) {
        ErrorCollector.report(e, "TwinPairingEngine.confirmPairing")
    }
}
