/*
 * Shows the pairing code confirmation as an alert dialog driven by TwinPairingEngine.uiState. Two
 * per-session states decide what it does: open hides the dialog once the user answers, and
 * sessionId holds the session the answer applies to. The confirm button runs StateUpdater2 of kind
 * 8, and cancelling runs kind 7.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2
import gallavia.PairingPhase
import gallavia.TwinPairingEngine

/**
 * The twin pairing's code check: while the published session waits for the user, both devices show
 * the same six-digit code; confirming derives the key and trusts the peer, cancelling drops the session.
 */
@Composable
fun TwinPairingDialogs(strings: StringResources) {
    // Collected as Compose state, so each change of phase, code or session recomposes the dialog.
    val pairing by TwinPairingEngine.uiState.collectAsState()
    // Keyed on the session, so a new pairing opens the dialog again after the user answered the last one.
    val open: MutableState<Any?> = remember(pairing.sessionId) { mutableStateOf(true) }
    // Captures the session id at the moment the session appeared, for the two buttons' updaters.
    val sessionId: MutableState<Any?> = remember(pairing.sessionId) { mutableStateOf(pairing.sessionId) }
    // Nothing is drawn unless all three hold: the session is not yet answered, the phase is
    // AWAITING_CONFIRM, and the code is non-blank.
    if (open.value != true || pairing.phase != PairingPhase.AWAITING_CONFIRM || pairing.verificationCode.isBlank()) return

    // Keyed on the two state objects, which are new for each session, so the updaters are rebuilt
    // whenever the session changes.
    val onConfirm = remember(open, sessionId) { StateUpdater2(open, sessionId, 8) }
    val onCancel = remember(open, sessionId) { StateUpdater2(open, sessionId, 7) }
    // onDismissRequest uses the cancel updater, so tapping outside the dialog or pressing back
    // counts as a cancel.
    AlertDialog(
        onDismissRequest = onCancel,
        icon = { Icon(Icons.Outlined.Security, null, tint = ThemeColors2.accentColor()) },
        title = { Text(strings.verifyPairingCode, fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(strings.verifyPairingCodeHint, color = ThemeColors2.secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
                Spacer(Modifier.height(16.dp))
                Text(
                    pairing.verificationCode,
                    color = ThemeColors2.primaryTextColor(),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                    letterSpacing = 8.sp
                )
                Spacer(Modifier.height(12.dp))
                // A blank peer name falls back to the peer id, cut to 16 characters: a
                // 24-character id shows only its first 16. The result fills the pairingDevice
                // format string.
                Text(
                    String.format(strings.pairingDevice, pairing.peerName.ifBlank { pairing.peerId }.take(16)),
                    color = ThemeColors2.secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.height(8.dp))
                // The mismatch warning uses the highlight colour and medium weight, setting it
                // apart from the secondary-coloured hint above.
                Text(
                    strings.pairingMismatchWarning,
                    color = ThemeColors2.highlight,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(strings.confirmMatchPairing) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(strings.cancel) } }
    )
}
