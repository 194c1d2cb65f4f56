/*
 * Keeps one snapshot of the latest swarm run as JSON: save overwrites the whole file and load
 * decodes it back. Both are synchronized on the object and both swallow failures, so a failed save
 * isn't reported and a missing or corrupt file loads as null.
 */
package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** The state of the latest swarm run (budget and subtasks), kept in `DataPaths.BASE/swarm/runtime.json`. */
object SwarmRuntimeStore {
    @Serializable
    data class SubtaskState(val id: String, val description: String, val status: String, val retryCount: Int, val outputPreview: String)

    @Serializable
    data class Runtime(
        val runId: String,
        val startedAt: Long,
        val maxSteps: Int,
        val consumedSteps: Int,
        val subtasks: List<SubtaskState>,
        val updatedAt: Long,
    )

    private val json = Json { ignoreUnknownKeys = true }
    private val file get() = File(DataPaths.BASE, "swarm/runtime.json")

    @Synchronized
    fun save(runtime: Runtime) {
        try {
            file.parentFile?.mkdirs()
            // Each save replaces the previous run's state, so no history is kept.
            file.writeText(json.encodeToString(Runtime.serializer(), runtime))
        } catch (_: Exception) {
        }
    }

    @Synchronized
    fun load(): Runtime? = try {
        file.takeIf { it.exists() }?.let { json.decodeFromString(Runtime.serializer(), it.readText()) }
    } catch (_: Exception) {
        null
    }
}
