package app.ui.screens

import androidx.compose.runtime.Composable
import app.agent.chat.AgentMode

/** Rows of the input area's bottom sheet. */
object InputRows {
    /**
     * One button per mode in [modes]; the ones in [currentMode] show as active. Tapping an inactive mode selects it
     * ([onModeSelected]); tapping an active one hands it to [onAction].
     */
    @Composable
    fun ModeButtons(
        modes: List<AgentMode>,
        currentMode: List<AgentMode>,
        onModeSelected: (AgentMode) -> Unit,
        onAction: (AgentMode) -> Unit,
    ) {
        for (mode in modes) {
            val active = mode in currentMode
            ModeItem(mode, active) { if (active) onAction(mode) else onModeSelected(mode) }
        }
    }
}
