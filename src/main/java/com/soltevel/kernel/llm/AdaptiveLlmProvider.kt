package com.soltevel.kernel.llm

import app.chat.AdaptiveConfig
import app.chat.ApiException
import app.chat.DirectApiCall
import app.chat.ParsedLlmBody
import app.chat.ProviderException
import app.chat.RequestThrottler
import app.chat.TokenUsage
import app.chat.UsageLambda
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * OpenAI-style chat provider: each call goes through [RequestThrottler], is retried on network
 * errors, 429 and 5xx up to [AdaptiveConfig.maxRetries] times (a stream only before its first
 * chunk), and on failure falls back to the models named in [AdaptiveConfig.fallbacks] (same
 * endpoint), then to [fallbackProviders].
 * The usage of every call lands in [lastUsage] and in the token statistics.
 */
class AdaptiveLlmProvider(
    @JvmField val baseUrl: String,
    val apiKey: String,
    override val model: String,
    @JvmField val config: AdaptiveConfig = AdaptiveConfig(),
    val fallbackProviders: List<LlmProvider> = emptyList(),
) : LlmProvider {

    @Volatile
    override var lastUsage: TokenUsage? = null

    /** Thinking text of the last answer, or null when the model gave none. */
    @Volatile
    var lastReasoning: String? = null

    override suspend fun complete(prompt: String): String =
        completeWithMessages(listOf(mapOf("role" to "user", "content" to prompt)))

    override suspend fun completeWithMessages(messages: List<Map<String, Any?>>): String =
        callWithFallback(messages, false, null, null)

    override suspend fun completeStreamingWithMessages(
        messages: List<Map<String, Any?>>,
        onChunk: (String) -> Unit,
        onThink: ((String) -> Unit)?,
    ): String = callWithFallback(messages, true, onChunk, onThink)

    /** This provider, then its fallbacks in order; the first answer wins. */
    suspend fun callWithFallback(
        messages: List<Map<String, Any?>>,
        stream: Boolean,
        onChunk: ((String) -> Unit)?,
        onThink: ((String) -> Unit)?,
    ): String {
        val chain = mutableListOf<LlmProvider>(this)
        config.fallbacks.filter { it.isNotBlank() && it != model }.forEach {
            chain += AdaptiveLlmProvider(baseUrl, apiKey, it, config.copy(fallbacks = emptyList()))
        }
        chain += fallbackProviders
        var last: Exception? = null
        for (provider in chain) {
            try {
                return callProvider(provider, this, messages, stream, onChunk, onThink)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                last = e
            }
        }
        throw ProviderException("all providers failed: ${last?.message}", last)
    }

    /**
     * Calls [provider]: this provider's own endpoint, retrying transient failures; any other
     * through its own API, its usage then landing in [adaptive].
     */
    suspend fun callProvider(
        provider: LlmProvider,
        adaptive: AdaptiveLlmProvider,
        messages: List<Map<String, Any?>>,
        stream: Boolean,
        onChunk: ((String) -> Unit)?,
        onThink: ((String) -> Unit)?,
    ): String {
        if (provider !== this) {
            val answer = if (stream) provider.completeStreamingWithMessages(messages, onChunk ?: {}, onThink)
            else provider.completeWithMessages(messages)
            provider.lastUsage?.let { adaptive.lastUsage = it }
            return answer
        }
        var attempt = 0
        // A stream that already reached the callbacks is not sent again.
        var sent = false
        val chunk = onChunk?.let { f -> { s: String -> sent = true; f(s) } }
        val think = onThink?.let { f -> { s: String -> sent = true; f(s) } }
        while (true) {
            try {
                val parsed = RequestThrottler.invokeThrottled(DirectApiCall(this, messages, stream, chunk, think)) as ParsedLlmBody
                lastReasoning = parsed.reasoning
                return parsed.content
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val transient = e is IOException || (e is ApiException && (e.code == 429 || e.code >= 500))
                if (!transient || sent || attempt >= config.maxRetries) throw e
                attempt++
                delay(config.retryDelayMs * attempt)
            }
        }
    }

    /** One HTTP exchange; its token usage goes through [UsageLambda] (last usage, token statistics, event log). */
    @JvmName("callDirectApi\$soltevel_kernel")
    internal suspend fun callDirectApi(
        messages: List<Map<String, Any?>>,
        stream: Boolean,
        onStreamChunk: ((String) -> Unit)?,
        onThinkChunk: ((String) -> Unit)?,
    ): ParsedLlmBody {
        val body = ChatCompletions.requestBody(model, messages, stream, config.maxTokens, config.temperature)
        val start = System.currentTimeMillis()
        val parsed = ChatCompletions.call(baseUrl, apiKey, body, stream, onStreamChunk, onThinkChunk)
        parsed.usage?.let(UsageLambda(this, start))
        return parsed
    }
}
