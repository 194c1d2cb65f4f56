/*
 * Converts a name-to-value map into members of the JSON object builder it is invoked on. Kind 0
 * makes each value a string-typed schema property and uses the value's text as its description.
 * Any other kind converts each value recursively through toJson.
 */
package com.soltevel.kernel.mcp

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Writes [fields] into a JSON object: [kind] 0 as JSON-schema string properties (name →
 * description), any other kind as tool-call argument values.
 */
class ToolArgumentsWriter(
    private val kind: Int,
    private val fields: Map<String, Any?>
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(builder: JsonObjectBuilder) {
        for ((name, value) in fields) {
            when (kind) {
                // For example, "path" to "File to read" gives "path": {"type": "string",
                // "description": "File to read"}. A null value gives an empty description.
                0 -> builder.putJsonObject(name) {
                    put("type", "string")
                    put("description", value?.toString() ?: "")
                }
                else -> builder.put(name, toJson(value))
            }
        }
    }

    /**
     * Maps recurse, with their keys turned to text. Iterables and arrays become JSON arrays, and
     * anything else becomes its toString text, so listOf(1, null) becomes [1, null].
     */
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        is Array<*> -> JsonArray(value.map { toJson(it) })
        else -> JsonPrimitive(value.toString())
    }
}
