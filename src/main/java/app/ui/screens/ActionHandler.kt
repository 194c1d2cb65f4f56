package app.ui.screens

/**
 * The chat view model's value callbacks, by [kind]: 2 the current agent's config, 6 stops the
 * current agent's engine, any other kind the current agent's name.
 */
class ActionHandler(@JvmField val model: AgentViewModel2, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> model.sessions[model.currentAgent]
        6 -> model.sessions[model.currentAgent]?.engine?.stop()
        else -> model.currentAgent
    }
}

/** Callbacks of the chat view model that return nothing: any kind re-observes the selected agent. */
class ToggleHandler(val model: AgentViewModel2, val kind: Int) : () -> Unit {
    override fun invoke() {
        model.agentSync.observeCurrent()
    }
}

/** Callbacks of the chat view model that keep the session: any kind saves the current session. */
class ScrollCallback(val model: AgentViewModel2, val kind: Int) : () -> Unit {
    override fun invoke() {
        model.sessionStore.persistCurrentSession()
    }
}
