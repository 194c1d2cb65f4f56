/*
 * Turns one message map into a chat API message object, as a function object passed to the kotlinx
 * JSON builders. With kind 0, content is a plain string unless the message has an image or audio,
 * in which case ChatComposeLambda builds an array of content parts. Other kinds always write
 * content as a string. Both paths copy an assistant's non-blank reasoning_content only when
 * keepReasoning is set.
 */
package app.chat

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** Writes one chat message; [kind] 0 also handles image/audio parts and cache control. */
class MessageJsonBuilder(
    private val msg: Map<String, Any?>,
    private val keepReasoning: Boolean,
    private val kind: Int
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(msgParam: JsonObjectBuilder) {
        when (kind) {
            0 -> {
                // A missing role defaults to user and missing content to an empty string, so every
                // message gets both fields.
                msgParam.put("role", msg["role"] as String? ?: "user")
                val img = (msg["_image"] as String?)?.takeIf { it.isNotBlank() }
                val audio = (msg["_audio_data"] as String?)?.takeIf { it.isNotBlank() }
                val text = msg["content"] as String? ?: ""
                // A blank _image or _audio_data value is treated like a missing one, so such a
                // message still gets plain string content.
                if (img == null && audio == null) {
                    msgParam.put("content", text)
                } else {
                    msgParam.putJsonArray("content", ChatComposeLambda(text, img, audio, msg, 0))
                }
                if (keepReasoning && msg["role"] == "assistant") {
                    (msg["reasoning_content"] as String?)?.takeIf { it.isNotBlank() }?.let {
                        msgParam.put("reasoning_content", it)
                    }
                }
                // Only the exact value ephemeral adds a cache_control object; any other value is
                // ignored.
                if (msg["_cache_control"] == "ephemeral") {
                    msgParam.putJsonObject("cache_control") {
                        put("type", "ephemeral")
                    }
                }
            }
            else -> {
                msgParam.put("role", msg["role"] as String? ?: "user")
                msgParam.put("content", msg["content"] as String? ?: "")
                if (keepReasoning && msg["role"] == "assistant") {
                    (msg["reasoning_content"] as String?)?.takeIf { it.isNotBlank() }?.let {
                        msgParam.put("reasoning_content", it)
                    }
                }
            }
        }
    }
}
