package com.soltevel.kernel.llm

import app.chat.TokenUsage

/**
 * A chat model the agent talks to. Messages are OpenAI-style maps (`role`, `content`, optional
 * `_image`, `_audio_data`, `_cache_control`, `reasoning_content`).
 */
interface LlmProvider {
    val model: String

    /** Token counts of the last finished call, or null before the first. */
    var lastUsage: TokenUsage?

    suspend fun complete(prompt: String): String

    suspend fun completeWithMessages(messages: List<Map<String, Any?>>): String

    /** Streams the answer to [onChunk] and thinking text to [onThink]; returns the whole answer. */
    suspend fun completeStreamingWithMessages(
        messages: List<Map<String, Any?>>,
        onChunk: (String) -> Unit,
        onThink: ((String) -> Unit)? = null,
    ): String
}
