package gallavia

import app.util.PairingCooldown
import app.util.SessionStore
import kotlinx.coroutines.flow.MutableStateFlow

/** What the pairing engine keeps between calls: the sessions, the attempt limits and the state shown to the user. */
class PairingRuntime(
    val sessions: SessionStore,
    val cooldown: PairingCooldown,
    val uiState: MutableStateFlow<PairingUiState>,
)
