package app.ui.screens

/** Group of sessions sharing the same agent name. */
internal data class AgentSessionGroup(
    val agentName: String,
    val framework: String?,
    val sessions: List<SessionRecord>
)
