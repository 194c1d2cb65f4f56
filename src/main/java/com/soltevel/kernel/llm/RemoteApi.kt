package com.soltevel.kernel.llm

import app.chat.TokenUsage

/**
 * Plain OpenAI-style provider with the fixed remote settings (max_tokens 4096, temperature 0.7):
 * one request per call, no retry or fallback. Usage is kept in [lastUsage] and the token statistics.
 */
class RemoteApi(
    val baseUrl: String,
    val apiKey: String,
    override val model: String,
) : LlmProvider {

    @Volatile
    override var lastUsage: TokenUsage? = null

    override suspend fun complete(prompt: String): String =
        completeWithMessages(listOf(mapOf("role" to "user", "content" to prompt)))

    override suspend fun completeWithMessages(messages: List<Map<String, Any?>>): String =
        send(messages, false, null, null)

    override suspend fun completeStreamingWithMessages(
        messages: List<Map<String, Any?>>,
        onChunk: (String) -> Unit,
        onThink: ((String) -> Unit)?,
    ): String = send(messages, true, onChunk, onThink)

    private suspend fun send(
        messages: List<Map<String, Any?>>,
        stream: Boolean,
        onChunk: ((String) -> Unit)?,
        onThink: ((String) -> Unit)?,
    ): String {
        val body = ChatCompletions.requestBody(model, messages, stream, 4096, 0.7)
        val parsed = ChatCompletions.call(baseUrl, apiKey, body, stream, onChunk, onThink)
        parsed.usage?.let {
            lastUsage = it
            ChatCompletions.recordStats(model, it)
        }
        return parsed.content
    }

    companion object {
        /** The model list of an endpoint (`/v1/models`), for the model picker and the connection check. */
        suspend fun fetchModels(baseUrl: String, apiKey: String): List<String> = ChatCompletions.fetchModels(baseUrl, apiKey)
    }
}
