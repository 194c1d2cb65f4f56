package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Who an agent is, as shown on its card and announced to peers; kept in `DataPaths.AGENTS/<agent>/profile.json`. */
@Serializable
data class AgentProfile(
    val agentId: String = "",
    val framework: String = "",
    val model: String = "",
    val position: String = "",
    val maxConcurrency: Int = 0,
    val acceptsDelegation: Boolean = false,
    val guestAllowed: Boolean = false,
    val name: String = "",
    val avatar: String = "",
    val bio: String = "",
) {
    companion object {
        private val json = Json { ignoreUnknownKeys = true; prettyPrint = true }

        private fun file(agent: String) = File(File(DataPaths.AGENTS, agent), "profile.json")

        /** The saved profile, or an empty one carrying the agent's id when none is saved or it can't be read. */
        fun load(agentId: String): AgentProfile = try {
            file(agentId).takeIf { it.exists() }?.let { json.decodeFromString(serializer(), it.readText()) }
        } catch (e: Exception) {
            null
        } ?: AgentProfile(agentId = agentId)

        fun save(agentName: String, profile: AgentProfile) {
            val f = file(agentName)
            f.parentFile?.mkdirs()
            f.writeText(json.encodeToString(serializer(), profile))
        }
    }
}
