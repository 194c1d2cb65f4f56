package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import app.agent.chat.AgentConfig
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.cli.ExecutionResult

/** The chat screen's view model, under the names its screens use. */
typealias ChatViewModel = AgentViewModel2
typealias ChatviewModel = AgentViewModel2

/** The selected agent's name. */
val AgentViewModel2.selection: String get() = currentAgent

/** The loaded agents' configs, keyed by name. */
val AgentViewModel2.agentConfigs: Map<String, AgentConfig> get() = sessions

/** The store the agent menu acts on: the model itself. */
val AgentViewModel2.agentStore: AgentViewModel2 get() = this

/** The agent menu's view of the model. */
val AgentViewModel2.uiState: AgentMenuState get() = AgentMenuState(this)

class AgentMenuState(private val model: AgentViewModel2) {
    /** The selected agent's name, read when the menu acts. */
    val selection: State<String> = object : State<String> {
        override val value: String get() = model.currentAgent
    }
}

/** Makes [path] the selected agent and follows its messages. */
fun AgentViewModel2.onSave(path: String) {
    currentAgent = path
    agentSync.observeCurrent()
}

/** Loads agent [name] under [parent] (as "parent/name") and marks it for the sync of its name. */
fun AgentViewModel2.onRegisterAgent(name: String, parent: String?) {
    agentConfig.createEntry(if (parent != null) "$parent/$name" else name, name, "", null)
}

/** Keeps the current conversation in the history and starts an empty one. */
fun AgentViewModel2.createSession() = sessionStore.createSession()

/** Told of each command an agent's engine runs: the command and its result. */
fun interface EngineCommandListener : (String, ExecutionResult) -> Unit

/** A command listener registered on [engine], removed when the effect is disposed. */
class EngineCommandSubscription(private val engine: AgentEngine, private val listener: EngineCommandListener) : DisposableEffectResult {
    override fun dispose() {
        engine.removeCommandListener(listener)
    }
}
