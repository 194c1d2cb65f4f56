package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.strings.StringResources
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import java.io.File

/**
 * The agent page of the settings sheet: the current agent's model, and its name and system prompt
 * as edited; [onSave] writes them to the agent's profile.
 */
class SettingsController(private val vm: AgentViewModel2, private val agentName: String) {
    private val config get() = vm.agents[agentName]
    private var pendingName: String? = null
    private var pendingPrompt: String? = null

    /** The models the loaded agents use. */
    val models: List<String> = vm.agents.values.map { it.model }.filter { it.isNotBlank() }.distinct()
    var selectedModel by mutableStateOf(config?.model?.ifBlank { null })
    var isSaving by mutableStateOf(false)

    val onSelectModel: (String) -> Unit = { model ->
        selectedModel = model
        config?.let {
            it.model = model
            it.engine?.setAgentIdentity(it.name, it.prompt, model)
        }
    }

    fun rename(strings: StringResources, agent: String, input: String) {
        pendingName = input.trim().ifBlank { null }
    }

    fun applySettings(strings: StringResources, settings: SettingsState, agent: String, input: String) {
        pendingPrompt = input
        vm.agentConfig.update(agent, pendingName ?: config?.displayName ?: agent, "", input)
    }

    val onSave: () -> Unit = {
        isSaving = true
        try {
            val profile = AgentProfile.load(agentName)
            AgentProfile.save(agentName, profile.copy(name = pendingName ?: profile.name, bio = pendingPrompt ?: profile.bio))
        } finally {
            isSaving = false
        }
    }

    val onReset: () -> Unit = {
        pendingName = null
        pendingPrompt = null
        selectedModel = config?.model?.ifBlank { null }
    }

    /** Deletes the agent and its folder and goes back to the default agent; the default agent stays. */
    val onDelete: () -> Unit = {
        if (agentName != "SolteVel") {
            vm.switchSession("SolteVel", null)
            vm.sessions.remove(agentName)?.engine?.stop()
            File(DataPaths.AGENTS, agentName).deleteRecursively()
        }
    }
}

@Composable
fun rememberSettingsController(show: Boolean, agentName: String, vm: AgentViewModel2, strings: StringResources): SettingsController =
    remember(show, agentName, vm) { SettingsController(vm, agentName) }
