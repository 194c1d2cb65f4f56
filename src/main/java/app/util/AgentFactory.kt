package app.util

/** Hands out the current agent's config and takes screenshots for the agent's tools. */
class AgentFactory(
    val currentAgentProvider: () -> Any?,
    val screenshotFn: () -> Any?,
)
