/*
 * Pulls model reasoning out of JSON response objects and separates <think>-tagged text from
 * visible output. Field reads go through extractText, which takes only primitive values, so
 * objects, arrays and JSON null count as absent.
 */
package app.chat

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal object ReasoningParser {
    fun extractReasoning(json: JsonObject): String? {
        // Keys are tried in reasoningKeys order and the first non-empty value wins, so
        // reasoning_content beats thinking when both are set.
        for (key in reasoningKeys) {
            val value = extractText(json[key])
            if (!value.isNullOrEmpty()) return value
        }
        return null
    }

    /** reasoning_details 数组 */
    fun extractReasoningDetails(json: JsonObject): String? {
        // A missing or non-array field gives null. Entries that are not objects or have no text
        // primitive are skipped, and the rest are joined with no separator.
        val details = json["reasoning_details"] as? JsonArray ?: return null
        val text =
            details
                .mapNotNull { extractText((it as? JsonObject)?.get("text")) }
                .joinToString("")
        return text.takeIf { it.isNotEmpty() }
    }

    fun extractText(element: JsonElement?): String? = (element as? JsonPrimitive)?.contentOrNull

    /** Returns the text outside `<think>` tags and the text inside them, or null when that is empty. */
    fun splitThinkTags(text: String): Pair<String, String?> {
        // Text without an opening tag is returned unchanged, with no thinking part.
        if (!text.contains("<think>")) return Pair(text, null)
        val clean = StringBuilder()
        val thinking = StringBuilder()
        var inThink = false
        var i = 0
        // Example: "a<think>b</think>c" yields ("ac", "b"), while "<think></think>x" yields ("x",
        // null).
        while (i < text.length) {
            if (inThink) {
                val end = text.indexOf("</think>", i)
                if (end >= 0) {
                    thinking.append(text, i, end)
                    inThink = false
                    // 8 and 7 are the lengths of the closing and opening tags, so the index skips
                    // past them. An unclosed tag sends the rest to thinking, and a closing tag
                    // outside a think block stays in the clean text.
                    i = end + 8
                } else {
                    thinking.append(text, i, text.length)
                    break
                }
            } else {
                val start = text.indexOf("<think>", i)
                if (start >= 0) {
                    clean.append(text, i, start)
                    inThink = true
                    i = start + 7
                } else {
                    clean.append(text, i, text.length)
                    break
                }
            }
        }
        val thinkStr = thinking.toString().ifEmpty { null }
        return Pair(clean.toString(), thinkStr)
    }

    /**
     * The order here sets precedence in extractReasoning.
     */
    val reasoningKeys = listOf("reasoning_content", "reasoning", "thought", "thinking")
}
