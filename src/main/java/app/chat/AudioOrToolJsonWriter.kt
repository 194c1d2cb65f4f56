/*
 * Writes either an audio payload or a tool call into a JSON object builder, as a function object
 * that the kotlinx putJsonObject helper takes directly.
 */
package app.chat

import com.soltevel.kernel.mcp.ToolArgumentsWriter
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** [kind] 0 writes an input_audio object, any other kind a tool call with its arguments. */
class AudioOrToolJsonWriter(
    private val value: String,
    private val kind: Int,
    private val fields: Map<String, Any?>
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(contentParam: JsonObjectBuilder) {
        when (kind) {
            0 -> {
                contentParam.put("data", value)
                // A null or blank _audio_format in the fields map falls back to m4a.
                contentParam.put("format", (fields["_audio_format"] as String?)?.takeIf { it.isNotBlank() } ?: "m4a")
            }
            else -> {
                contentParam.put("name", value)
                // The nested arguments object is written by ToolArgumentsWriter with mode 1 from
                // the same fields map.
                contentParam.putJsonObject("arguments", ToolArgumentsWriter(1, fields))
            }
        }
    }
}
