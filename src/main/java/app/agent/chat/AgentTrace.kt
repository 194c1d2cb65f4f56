package app.agent.chat

// =============================================================================
// Agent Trace — 逐步骤追踪
// =============================================================================

data class AgentTrace(
    val step: Int,
    val thought: String,
    val action: String?,
    val observation: String?,
)
