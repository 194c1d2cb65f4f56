/*
 * Adds nullable booleans and strings to a kotlinx JSON builder; a null value becomes JSON null.
 */
package app.util

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

fun JsonObjectBuilder.putJsonBoolean(key: String, value: Boolean?) {
    put(key, JsonPrimitive(value))
}

fun JsonObjectBuilder.putJsonString(key: String, value: String?) {
    put(key, JsonPrimitive(value))
}
