/*
 * Stores a session's events as JSON lines appended to one file per session id, and reads them
 * back. append writes kind, summary, ts, roundId and payload. read parses each line, drops any
 * line that fails, and gives each event roundIdProvider's current value instead of the roundId
 * stored on the line.
 */
package com.soltevel.kernel.session

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * A session's events, one JSON line each (`kind`, `summary`, `ts`, `payload`) in `<dir>/<sessionId>.events.jsonl`.
 * Events read back get the round they are read in from [roundIdProvider].
 */
class SessionEventLog(
    private val dir: File,
    val roundIdProvider: () -> Long,
) {
    private fun file(sessionId: String) = File(dir, "$sessionId.events.jsonl")

    fun append(event: SessionEventBus.SessionEvent) {
        val line = buildJsonObject {
            put("kind", event.kind.name)
            put("summary", event.summary)
            put("ts", event.ts)
            put("roundId", event.roundId)
            putJsonObject("payload") { for ((k, v) in event.payload) put(k, JsonPrimitive(v)) }
        }.toString()
        // The lock orders appends made through this instance, so lines from concurrent publishers
        // do not interleave in the file.
        synchronized(this) {
            dir.mkdirs()
            file(event.sessionId).appendText(line + "\n")
        }
    }

    /** The events written for the session; lines that don't parse are skipped. */
    fun read(sessionId: String): List<SessionEventBus.SessionEvent> {
        val f = file(sessionId)
        if (!f.exists()) return emptyList()
        return f.readLines().mapNotNull { line -> parse(sessionId, line) }
    }

    private fun parse(sessionId: String, line: String): SessionEventBus.SessionEvent? = try {
        val obj = Json.parseToJsonElement(line).jsonObject
        // A missing kind (the !! throws) or a name not in EventKind turns the whole line into null
        // through the catch.
        val kind = SessionEventBus.EventKind.valueOf(obj["kind"]!!.jsonPrimitive.content)
        val payload = LinkedHashMap<String, String>()
        // Each payload entry is tried on its own: a nested object or array value is skipped and
        // the other entries are kept.
        obj["payload"]?.jsonObject?.forEach { (k, v) -> runCatching { payload[k] = v.jsonPrimitive.content } }
        // A ts that is not a whole number reads back as 0.
        SessionEventBus.SessionEvent(
            kind,
            sessionId,
            roundIdProvider(),
            obj["summary"]?.jsonPrimitive?.content ?: "",
            payload,
            obj["ts"]?.jsonPrimitive?.content?.toLongOrNull() ?: 0L,
        )
    } catch (_: Exception) {
        null
    }
}
