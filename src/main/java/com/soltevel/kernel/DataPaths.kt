package com.soltevel.kernel

import java.io.File

/** Where the kernel keeps its files: rooted in the app's files directory by [init] at start. */
object DataPaths {
    var BASE: String = File(System.getProperty("java.io.tmpdir"), "soltevel").path
        private set

    fun init(filesDir: File) {
        BASE = filesDir.absolutePath
    }

    val AGENTS: String get() = "$BASE/agents"
    val CONFIG: String get() = "$BASE/config"
    val OUTPUT: String get() = "$BASE/output"
    val AGENT_INBOX: String get() = "$BASE/inbox"
    val EVOLUTION: String get() = "$BASE/evolution"
    val ACP_TRUSTED: String get() = "$CONFIG/acp_trusted"
    val SKILLS: String get() = "$BASE/skills"
    val RECORDINGS: String get() = "$BASE/recordings"
    val PLUGIN_CACHE: String get() = "$BASE/plugin_cache"
    val CHECKPOINTS: String get() = "$BASE/checkpoints"
    val SCREENSHOTS: String get() = "$BASE/screenshots"

    fun agentSkillsDir(agent: String): String = "$AGENTS/$agent/skills"

    /** An agent's home folder, as opposed to the shared folders kept beside them (names starting with '.' or '_'). */
    fun isAgentWorkspaceDir(name: String): Boolean = name.isNotBlank() && !name.startsWith(".") && !name.startsWith("_")

    /** An agent's corrections ([agent.ReactionLog]), beside its failures in its own evolution folder, where its files tree reads them. */
    fun evolutionReactionsFile(safeName: String): String = "$AGENTS/$safeName/evolution/reactions.md"
}
