/*
 * Starts a device pairing with a peer over the GallaVia ACP transport. Unless skipWait is set, it
 * first waits for a connection and gives up with a warning if none arrives. It then builds a hello
 * from this device's fingerprint and model, encodes it to JSON and passes it to
 * TwinPairingEngine.startPairing. Any exception during setup is logged rather than thrown.
 */
package app.ui.screens

import android.os.Build
import android.util.Log
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.plugin.gallavia.GallaViaPlugin
import kotlinx.serialization.json.Json
import gallavia.PairingHello
import gallavia.PairingInfo
import gallavia.TwinPairingEngine

private suspend fun gallaViaPairJob(skipWait: Boolean, peer: PeerInfo) {
    // awaitConnection is called only when skipWait is false, because of short-circuit evaluation.
    if (!skipWait && !GallaViaPlugin.awaitConnection(5000)) {
        Log.w("ExampleTwin", "ACP \u672a\u5c31\u7eea, \u653e\u5f03\u914d\u5bf9")
        return
    }
    try {
        // A missing transport or app context ends the job silently, with nothing logged.
        val trans = GallaViaPlugin.acpTransport ?: return
        // If the fingerprint cannot be read, a time-based id takes its place so pairing can still
        // go ahead.
        val myFp = try {
            AcpCrypto.myFingerprint()
        } catch (e: Exception) {
            "device-" + System.currentTimeMillis()
        }
        val context = GallaViaPlugin.appContext ?: return
        val hello = PairingHello(
            context = context,
            deviceId = myFp,
            model = Build.MODEL ?: "",
            appVersion = "unknown"
        ).toPairingInfo(null, emptyList())
        // The same fingerprint serves as both the device id and the fingerprint, and the transport
        // acts as the message emitter.
        val session = TwinPairingEngine.startPairing(
            toPeer = peer.name,
            myDeviceId = myFp,
            myFingerprint = myFp,
            helloJson = Json.encodeToString(PairingInfo.serializer(), hello),
            emitter = trans
        )
        Log.i("ExampleTwin", "5\u8fde\u51fb\u914d\u5bf9\u53d1\u8d77: session=${session.session} peer=${peer.name}")
    } catch (e: Exception) {
        Log.e("ExampleTwin", "5\u8fde\u51fb\u914d\u5bf9\u5931\u8d25: ${e.message}", e)
    }
}
