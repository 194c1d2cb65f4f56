package com.soltevel.kernel.agent

/** The roles a swarm worker can take, by name, with the instruction each adds to the worker's prompt. */
object SwarmRoles {
    val ALL: Map<String, String> = linkedMapOf(
        "planner" to "You break work into concrete steps and check that each step's result meets its criteria.",
        "researcher" to "You gather facts with the available commands and cite where each fact came from.",
        "coder" to "You write and run code or shell commands and report their exact output.",
        "reviewer" to "You check the other workers' results for errors and gaps and say what is missing.",
        "writer" to "You turn results into a clear, well-structured answer for the user.",
    )

    /** The instruction for [role], or "" for no role or an unknown one. */
    fun prompt(role: String?): String = role?.let { ALL[it.lowercase()] } ?: ""
}
