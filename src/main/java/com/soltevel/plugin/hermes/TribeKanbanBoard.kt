/*
 * The board is one JSON file. Every change reads the whole list, edits it and rewrites the file
 * through atomicWriteText. tasks, add and setStatus are synchronized on the instance, so their
 * read-modify-write steps do not interleave within one board object. save is called only from
 * inside them.
 */
package com.soltevel.plugin.hermes

import com.soltevel.kernel.acp.atomicWriteText
import java.io.File
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * The tribe's task board: `{"tasks": [{"id", "title", "status", "priority", "fromAgent",
 * "toAgent", "createdAt", "updatedAt"}]}` in [file]. Status runs todo → doing → done | failed.
 */
class TribeKanbanBoard(private val file: File) {

    data class Task(
        val id: String,
        val title: String,
        val status: String,
        val priority: String,
        val fromAgent: String,
        val toAgent: String,
        val createdAt: Long,
        val updatedAt: Long,
    )

    @Synchronized
    fun tasks(): List<Task> = try {
        /**
         * A missing file, invalid JSON or a missing "tasks" array gives an empty board. A missing
         * field in a task reads as "" or 0.
         */
        if (!file.isFile) emptyList() else Json.parseToJsonElement(file.readText()).jsonObject["tasks"]?.jsonArray?.map {
            val o = it.jsonObject
            fun s(k: String) = o[k]?.jsonPrimitive?.contentOrNull ?: ""
            fun l(k: String) = o[k]?.jsonPrimitive?.longOrNull ?: 0L
            Task(s("id"), s("title"), s("status"), s("priority"), s("fromAgent"), s("toAgent"), l("createdAt"), l("updatedAt"))
        } ?: emptyList()
    } catch (_: Exception) {
        emptyList()
    }

    @Synchronized
    fun add(title: String, priority: String, fromAgent: String, toAgent: String): Task {
        val now = System.currentTimeMillis()
        // The id is the first 8 characters of a random UUID, which are 8 hex digits.
        val task = Task(UUID.randomUUID().toString().take(8), title, "todo", priority, fromAgent, toAgent, now, now)
        // An unreadable file reads as empty, so in that case add replaces it with a board holding
        // only this task.
        save(tasks() + task)
        return task
    }

    @Synchronized
    fun setStatus(id: String, status: String): Task? {
        val all = tasks()
        val task = all.find { it.id == id }?.copy(status = status, updatedAt = System.currentTimeMillis()) ?: return null
        save(all.map { if (it.id == id) task else it })
        return task
    }

    private fun save(tasks: List<Task>) {
        file.parentFile?.mkdirs()
        atomicWriteText(file, JsonObject(mapOf("tasks" to JsonArray(tasks.map {
            JsonObject(mapOf(
                "id" to JsonPrimitive(it.id), "title" to JsonPrimitive(it.title), "status" to JsonPrimitive(it.status),
                "priority" to JsonPrimitive(it.priority), "fromAgent" to JsonPrimitive(it.fromAgent), "toAgent" to JsonPrimitive(it.toAgent),
                "createdAt" to JsonPrimitive(it.createdAt), "updatedAt" to JsonPrimitive(it.updatedAt),
            ))
        }))).toString())
    }
}
