/*
 * Copies the settings loop mode onto the view model's agent state by setting the mode on that
 * existing object.
 */
package app.ui.screens

import app.agent.chat.AgentMode
import app.util.AgentState2

class StateUpdater(
    private val store: AgentViewModel2,
    private val settings: SettingsState
) {
    fun run() {
        val settingsMode: AgentMode = settings.loopMode
        val currentInfoState: AgentState2 = store.agentState
        currentInfoState.mode = settingsMode
    }
}
