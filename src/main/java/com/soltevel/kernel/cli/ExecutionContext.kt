package com.soltevel.kernel.cli

/** Who runs a command: the agent and the session it runs for. */
data class ExecutionContext(
    val agentName: String? = null,
    val sessionId: String? = null
)
