/*
 * Persists fleet subtasks as one JSON list that is read and rewritten whole on every call. Both
 * public methods are synchronized on the object, so an upsert's read-modify-write can't interleave
 * with another call in this process. A missing or unreadable file reads as an empty list, and a
 * failed write is dropped silently.
 */
package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The fleet subtasks handed to team members and what became of them, in `DataPaths.BASE/fleet/tasks.json`. */
object FleetRuntimeStore {
    @Serializable
    data class FleetTask(
        val delegateId: String,
        val member: String,
        val task: String,
        val status: String = "pending",
        val result: String = "",
        val updatedAt: Long = System.currentTimeMillis(),
    )

    /**
     * With ignoreUnknownKeys, a file holding fields this class lacks still decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * A getter, so the path is rebuilt from DataPaths.BASE on every access.
     */
    private val file get() = File(DataPaths.BASE, "fleet/tasks.json")

    @Synchronized
    fun tasks(): List<FleetTask> = try {
        readTasks()
    } catch (_: Exception) {
        emptyList()
    }

    private fun readTasks(): List<FleetTask> =
        file.takeIf { it.exists() }?.let { json.decodeFromString(ListSerializer(FleetTask.serializer()), it.readText()) } ?: emptyList()

    /** Adds [task], or replaces the one with its delegateId. */
    @Synchronized
    fun upsert(task: FleetTask) {
        // A corrupt file makes readTasks throw here, so the upsert is skipped rather than writing
        // over the file.
        try {
            // The old entry is removed and the new one appended, so it moves to the end: upserting
            // d2 into [d1, d2, d3] gives [d1, d3, d2].
            val list = readTasks().filterNot { it.delegateId == task.delegateId } + task
            file.parentFile?.mkdirs()
            // Only the last 200 entries are written, so with 201 tasks the oldest drops out.
            file.writeText(json.encodeToString(ListSerializer(FleetTask.serializer()), list.takeLast(200)))
        } catch (_: Exception) {
        }
    }
}
