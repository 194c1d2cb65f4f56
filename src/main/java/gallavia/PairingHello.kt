package gallavia

import android.content.Context
import kotlinx.serialization.Serializable

/** What a pairing initiator tells about itself: its device id, model and app version. */
class PairingHello(val context: Context, val deviceId: String, val model: String, val appVersion: String) {
    /** The hello as sent: [name] (the model when null) and the capabilities offered. */
    fun toPairingInfo(name: String?, capabilities: List<String>): PairingInfo =
        PairingInfo(deviceId, name ?: model, model, appVersion, capabilities)
}

/** The hello's JSON form, which [TwinPairingEngine.startPairing] reads the initiator's name from. */
@Serializable
data class PairingInfo(val deviceId: String, val name: String, val model: String, val appVersion: String, val capabilities: List<String> = emptyList())

/** A pairing that was sent: its session id and the state the pairing screen shows. */
data class PairingStarted(val session: String, val state: PairingUiState)
