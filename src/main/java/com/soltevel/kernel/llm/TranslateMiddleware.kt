package com.soltevel.kernel.llm

import app.chat.GoogleTranslateCall
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentMiddleware
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Auto-translate: when enabled, [toEnglish] turns the user's text into English through the
 * translate endpoint before it reaches the agent, and [toChinese] turns the reply back. The system
 * prompt passes through unchanged.
 */
class TranslateMiddleware : AgentMiddleware {
    @Volatile
    var enabled: Boolean = false
        private set

    fun setEnabled(on: Boolean) {
        enabled = on
    }

    override fun onSystemPrompt(prompt: String, agentName: String): String = prompt

    /** The text in English; unchanged when disabled, when it has no non-ASCII letters, or on failure. */
    suspend fun toEnglish(text: String): String {
        if (!enabled || text.isBlank() || text.all { it.code < 128 }) return text
        return withContext(Dispatchers.IO) { GoogleTranslateCall(this@TranslateMiddleware, text, "auto", "en").invoke(this) }
    }

    /** The agent's reply back in Chinese, for a task [toEnglish] translated; unchanged when disabled or on failure. */
    suspend fun toChinese(text: String): String {
        if (!enabled || text.isBlank()) return text
        return withContext(Dispatchers.IO) { GoogleTranslateCall(this@TranslateMiddleware, text, "auto", "zh-CN").invoke(this) }
    }

    /** Joins the translated segments of a `translate_a/single?dt=t` answer: `[[["text","orig",…],…],…]`. */
    fun parseGoogleResult(body: String): String {
        val segments = (Json.parseToJsonElement(body) as JsonArray)[0] as JsonArray
        return segments.joinToString("") { ((it as JsonArray)[0] as? JsonPrimitive)?.contentOrNull ?: "" }
    }

    companion object {
        const val DEFAULT_ENDPOINT = "https://translate.googleapis.com"

        /**
         * Base address of the translate endpoint: the first line of `DataPaths.CONFIG/translate_endpoint`
         * when that file exists, else [DEFAULT_ENDPOINT].
         */
        val endpoint: String
            get() = try {
                File(DataPaths.CONFIG, "translate_endpoint").takeIf { it.exists() }
                    ?.readLines()?.firstOrNull()?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            } ?: DEFAULT_ENDPOINT
    }
}
