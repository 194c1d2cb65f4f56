/*
 * Builds a dialog for adding agents: pending pair requests from RequestStore appear as cards with
 * accept and reject buttons, and a manual form collects protocol, host and port. The request list
 * starts as a snapshot of the store and is refreshed by a listener that is registered only while
 * the dialog is in composition. A decision records the request's status in the store and removes
 * its card locally. A manual entry becomes a FrameworkPeer, goes through ConnectionCheck, is saved
 * through DefaultsHolder and adds a summary line. ManualAddRow only gathers and trims input, and
 * the parent dialog does the checking and saving.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.framework.AgentInfo
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.framework.RequestStatus
import app.framework.RequestStore
import gallavia.TwinPairingEngine
import app.theme.Dimens
import app.theme.Shapes
import app.strings.StringResources
import app.theme.accentColor
import app.theme.cardColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog for adding framework agents: pending pair requests plus manual entry with protocol picker.
 */
@Composable
fun AddFrameworkScreen(
    strings: StringResources,
    onDismiss: () -> Unit
) {
    // Coroutines launched from this scope are cancelled when the dialog leaves composition, so a
    // check still running when the dialog is dismissed does not finish.
    val scope = rememberCoroutineScope()
    // The store is read only on first composition; after that, changes arrive through the listener
    // below.
    var requestsList by remember { mutableStateOf(RequestStore.pendingRequests()) }
    var pairingStatus by remember { mutableStateOf(0) }
    // Holds summary lines for peers added in this dialog session; they exist only in this state
    // and are lost on dismiss.
    var addedFrameworks by remember { mutableStateOf(emptyList<String>()) }
    var showManual by remember { mutableStateOf(false) }
    var pairError by remember { mutableStateOf("") }
    // Set while a manual check is running, so a second press of the add button cannot start a
    // parallel check.
    var isPairing by remember { mutableStateOf(false) }

    // Keep the request list in sync with the store while the dialog is shown
    DisposableEffect(Unit) {
        // Each notification re-reads the whole pending list, so a card removed locally comes back
        // if the store still reports that request as pending.
        val listener: () -> Unit = {
            requestsList = RequestStore.pendingRequests()
            pairingStatus = 0
        }
        RequestStore.listeners.add(listener)
        // Removing the listener on dispose stops the store from writing into the state of a dialog
        // that is gone.
        onDispose { RequestStore.listeners.remove(listener) }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (pairError.isNotEmpty()) {
                // The confirm slot holds only the error text, so the dialog has no confirm action
                // and is closed with ✕ or a dismiss request; an empty pairError shows nothing.
                Text(pairError, fontSize = 11.sp, color = MaterialTheme.colorScheme.error)
            }
        },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(strings.addFramework, Modifier.weight(1f), color = accentColor(), fontWeight = FontWeight.Bold)
                TextButton(onClick = onDismiss) { Text("✕") }
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.gap)) {
                requestsList.forEach { request ->
                    PairRequestCard(strings, request, scope) { approved ->
                        if (!approved) TwinPairingEngine.cancelPairing(request.id)
                        // Accept tests the asker, then trusts it and lists it in the directory (ScopedLaunchAction's kind 0).
                        else scope.launch(Dispatchers.IO) { SuspendAction(request) }
                        // The status is set right after the IO coroutine is launched and does not
                        // wait for it, so ACCEPTED is recorded before SuspendAction completes.
                        RequestStore.setStatus(request.id, if (approved) RequestStatus.ACCEPTED else RequestStatus.REJECTED)
                        pairingStatus = if (approved) 1 else 2
                        // Reject shows the reject label in the error slot, and accept clears any
                        // earlier message.
                        pairError = if (approved) "" else strings.reject
                        // Removes the first entry equal to this request, so the card disappears
                        // immediately, before any store notification.
                        requestsList = requestsList - request
                    }
                }
                addedFrameworks.forEach { Text(it, fontSize = 11.sp) }
                if (showManual) {
                    ManualAddRow(strings) { protocol, ip, port ->
                        if (isPairing) return@ManualAddRow
                        isPairing = true
                        scope.launch {
                            // The address joins the raw inputs, so host "h" and port "8080" give
                            // "h:8080"; a non-numeric port such as "80a" becomes 0 in the numeric
                            // field.
                            val peer = FrameworkPeer("", "$ip:$port", "", protocol, ip, port.toIntOrNull() ?: 0, lastSeen = 0L, frameworkType = protocol)
                            // A local holder that ConnectionCheck receives; its value is read only
                            // after the call returns.
                            val result = mutableStateOf("")
                            ConnectionCheck(peer, strings, result)
                            // The peer is saved in both cases, with the current time as lastSeen
                            // only when the result equals connectionOk, and otherwise with
                            // lastSeen 0.
                            DefaultsHolder.save(if (result.value == strings.connectionOk) peer.copy(lastSeen = System.currentTimeMillis()) else peer)
                            // For example, a line reads "custom h:8080 · " followed by the check
                            // result text.
                            addedFrameworks = addedFrameworks + "$protocol $ip:$port · ${result.value}"
                            isPairing = false
                        }
                    }
                } else {
                    TextButton(onClick = { showManual = true }, enabled = !isPairing) {
                        Text(strings.add, fontSize = 11.sp)
                    }
                }
            }
        }
    )
}

/** Manual entry: protocol, host and port. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManualAddRow(strings: StringResources, onAdd: (String, String, String) -> Unit) {
    // Starts on the key of the first option, so the field shows that option's label.
    var protocol by remember { mutableStateOf("soltevel") }
    var expanded by remember { mutableStateOf(false) }
    var ip by remember { mutableStateOf("") }
    var port by remember { mutableStateOf("") }

    // Maps each stored key to its display label; only the last label depends on strings.isChinese.
    val protocolOptions = listOf(
        Pair("soltevel", "Acme (ACP)"),
        Pair("claude-code", "Claude Code (MCP)"),
        Pair("openclaw", "OpenClaw (WS)"),
        Pair("qwenpaw", "QwenPaw (REST)"),
        Pair("collab-cli", "collab-cli (FILE)"),
        Pair("custom", if (strings.isChinese) "自定义协议" else "Custom Protocol"),
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Protocol dropdown
        ExposedDropdownMenuBox(
            expanded,
            { expanded = it }
        ) {
            // Shows the label for the selected key and falls back to the raw key if no option
            // matches.
            OutlinedTextField(
                value = protocolOptions.firstOrNull { it.first == protocol }?.second ?: protocol,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) }
            )
            ExposedDropdownMenu(expanded, { expanded = false }) {
                // Choosing an option stores its key and clears the port, because the port
                // placeholder depends on the protocol.
                protocolOptions.forEach { (key, label) ->
                    DropdownMenuItem(
                        text = { Text(label) },
                        onClick = {
                            protocol = key
                            port = ""
                            expanded = false
                        }
                    )
                }
            }
        }
        Spacer(Modifier.height(Dimens.gap))
        OutlinedTextField(
            ip, { ip = it }, Modifier.fillMaxWidth(),
            label = { Text(strings.hostLabel) },
            placeholder = { Text(strings.hostPlaceholder) },
            singleLine = true
        )
        Spacer(Modifier.height(Dimens.gap))
        // The placeholder shows the protocol key, so the user can see which protocol the port is
        // meant for.
        OutlinedTextField(
            port, { port = it }, Modifier.fillMaxWidth(),
            label = { Text(strings.portLabel) },
            placeholder = { Text("${strings.portPlaceholder} ($protocol)") },
            singleLine = true
        )
        Spacer(Modifier.height(Dimens.gap))
        // Host and port are trimmed before they are handed on, and the button stays disabled while
        // either field is blank or whitespace-only.
        Button(
            { onAdd(protocol, ip.trim(), port.trim()) },
            Modifier.fillMaxWidth(),
            enabled = ip.isNotBlank() && port.isNotBlank(),
            shape = RoundedCornerShape(Shapes.corner),
            colors = ButtonDefaults.buttonColors(accentColor())
        ) {
            Text(strings.add, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

// ── Request card ────────────────
@Composable
fun PairRequestCard(
    strings: StringResources,
    request: AgentInfo,
    scope: CoroutineScope,
    onDecision: (Boolean) -> Unit
) {
    Surface(
        Modifier.fillMaxWidth().padding(vertical = 3.dp),
        shape = RoundedCornerShape(Shapes.corner),
        color = cardColor()
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Column {
                Text(request.name, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = accentColor())
                Text(request.address, fontSize = 10.sp, color = accentColor())
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // Both buttons run the decision inside a coroutine of the caller's scope, so the
                // state changes happen after the click handler has returned.
                Button(
                    { scope.launch { onDecision(true) } },
                    Modifier.weight(1f), shape = RoundedCornerShape(Shapes.corner), colors = ButtonDefaults.buttonColors(accentColor()),
                    contentPadding = PaddingValues(vertical = 6.dp)
                ) { Text(strings.accept, fontSize = 10.sp, fontWeight = FontWeight.SemiBold) }
                Button(
                    { scope.launch { onDecision(false) } },
                    Modifier.weight(1f), shape = RoundedCornerShape(Shapes.corner), colors = ButtonDefaults.buttonColors(accentColor()),
                    contentPadding = PaddingValues(vertical = 6.dp)
                ) { Text(strings.reject, fontSize = 10.sp, fontWeight = FontWeight.SemiBold) }
            }
        }
    }
}
