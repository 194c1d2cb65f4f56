/*
 * Hands the five mutable states to the pairing source's collectPairingUpdates and suspends for as
 * long as that call runs.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private suspend fun pairingStateCollector(
    pairing: DownloadSettingsSource,
    pairingState: MutableState<DataStoreMigrationManager?>,
    codeState: MutableState<String?>,
    busyState: MutableState<Boolean>,
    statusState: MutableState<ConnectionQuality?>,
    messageState: MutableState<String?>,
) {
    pairing.collectPairingUpdates(pairingState, codeState, busyState, statusState, messageState)
}
