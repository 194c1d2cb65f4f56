/*
 * Sends OpenAI-style chat completion requests and turns the answers into ParsedLlmBody values and
 * daily token statistics. requestBody builds the JSON that call posts to the address
 * completionsUrl derives. call either parses one JSON body or reads SSE lines, passing content
 * through a ThinkSplitter so `<think>` text and reasoning deltas reach onThink and the rest
 * reaches onChunk. parseUsage reads token counts from the whole answer or from a streamed chunk,
 * and callers hand them to recordStats, which updates the shared TokenStatsStore list under its
 * lock.
 */
package com.soltevel.kernel.llm

import app.bigbang.popup.DayRecord
import app.bigbang.popup.TokenStatsStore
import app.chat.ApiException
import app.chat.MessageJsonBuilder
import app.chat.ParsedLlmBody
import app.chat.ReasoningParser
import app.chat.TokenUsage
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import io.ktor.utils.io.readUTF8Line
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * One OpenAI-style `/v1/chat/completions` exchange, streamed (SSE) or not, over a ktor OkHttp
 * client with the settings of the app's shared one (`HttpClientHolder`).
 */
internal object ChatCompletions {
    /**
     * One client serves every call here and shares its connection pool. The 120 s read timeout
     * bounds each socket read, which for a stream is the gap between pieces rather than the whole
     * answer.
     */
    val client: HttpClient = HttpClient(OkHttp) {
        engine {
            config {
                connectTimeout(20, TimeUnit.SECONDS)
                readTimeout(120, TimeUnit.SECONDS)
                connectionPool(ConnectionPool(5, 8, TimeUnit.MINUTES))
                retryOnConnectionFailure(true)
                pingInterval(60, TimeUnit.SECONDS)
            }
        }
    }

    private val json = Json { ignoreUnknownKeys = true }

    fun completionsUrl(baseUrl: String): String {
        val base = baseUrl.trim().trimEnd('/')
        return when {
            base.endsWith("/chat/completions") -> base
            base.endsWith("/v1") -> "$base/chat/completions"
            else -> "$base/v1/chat/completions"
        }
    }

    /** `<base>/v1/models` for an endpoint given with or without the chat path. */
    fun modelsUrl(baseUrl: String): String = completionsUrl(baseUrl).removeSuffix("/chat/completions") + "/models"

    fun requestBody(model: String, messages: List<Map<String, Any?>>, stream: Boolean, maxTokens: Int, temperature: Double): String =
        buildJsonObject {
            put("model", model)
            put("stream", stream)
            put("max_tokens", maxTokens)
            put("temperature", temperature)
            // include_usage asks the server for a final chunk with usage, which is where the
            // streaming loop in call gets its token counts.
            if (stream) putJsonObject("stream_options") { put("include_usage", true) }
            putJsonArray("messages") {
                for (msg in messages) add(buildJsonObject(MessageJsonBuilder(msg, true, 0)))
            }
        }.toString()

    /** The model ids the endpoint lists. Throws [ApiException] on a non-2xx status. */
    suspend fun fetchModels(baseUrl: String, apiKey: String): List<String> {
        val resp = client.get(modelsUrl(baseUrl)) {
            if (apiKey.isNotBlank()) header("Authorization", "Bearer $apiKey")
        }
        val text = resp.bodyAsText()
        if (!resp.status.isSuccess()) throw ApiException(resp.status.value, text.take(500))
        // A body without a `data` array yields an empty list rather than an error; entries that
        // are not objects, or whose id gives no text, are dropped.
        val data = json.parseToJsonElement(text).jsonObject["data"]?.jsonArray ?: return emptyList()
        return data.mapNotNull { (it as? JsonObject)?.get("id")?.let { id -> ReasoningParser.extractText(id) } }
    }

    /**
     * Returns null when there is no usage object, and any missing or non-integer count reads as 0.
     * Cached tokens come from `prompt_tokens_details.cached_tokens`, else
     * `prompt_cache_hit_tokens`, and a zero total is rebuilt from its parts: prompt 1000,
     * completion 200, cached 300 and no total give total 1200 and 700 uncached prompt tokens,
     * floored at 0.
     */
    fun parseUsage(obj: JsonObject?): TokenUsage? {
        val u = obj?.get("usage") as? JsonObject ?: return null
        fun n(key: String) = (u[key] as? kotlinx.serialization.json.JsonPrimitive)?.intOrNull ?: 0
        val cached = (u["prompt_tokens_details"] as? JsonObject)?.get("cached_tokens")?.jsonPrimitive?.intOrNull
            ?: n("prompt_cache_hit_tokens")
        val prompt = n("prompt_tokens")
        val completion = n("completion_tokens")
        val total = n("total_tokens").takeIf { it > 0 } ?: (prompt + completion)
        return TokenUsage(prompt, completion, total, cached, (prompt - cached).coerceAtLeast(0))
    }

    /**
     * Sends one request. Streamed, content goes to [onChunk] and reasoning (a reasoning field of the
     * delta, or text inside `<think>` tags) to [onThink] as it arrives. Throws [ApiException] on a
     * non-2xx status.
     */
    suspend fun call(
        baseUrl: String,
        apiKey: String,
        body: String,
        stream: Boolean,
        onChunk: ((String) -> Unit)?,
        onThink: ((String) -> Unit)?,
    ): ParsedLlmBody =
        client.preparePost(completionsUrl(baseUrl)) {
            if (apiKey.isNotBlank()) header("Authorization", "Bearer $apiKey")
            if (stream) header("Accept", "text/event-stream")
            setBody(TextContent(body, ContentType.Application.Json))
        }.execute { resp ->
            if (!resp.status.isSuccess()) {
                throw ApiException(resp.status.value, resp.bodyAsText().take(500))
            }
            if (!stream) {
                val root = json.parseToJsonElement(resp.bodyAsText()).jsonObject
                // A 2xx answer with no first choice message still throws, carrying the success
                // status code.
                val message = root["choices"]?.jsonArray?.firstOrNull()?.jsonObject?.get("message") as? JsonObject
                    ?: throw ApiException(resp.status.value, "no choices in response")
                val (clean, think) = ReasoningParser.splitThinkTags(ReasoningParser.extractText(message["content"]) ?: "")
                // Reasoning comes first from the message's reasoning field, then its reasoning
                // details, and only then from `<think>` text taken out of the content.
                val reasoning = ReasoningParser.extractReasoning(message) ?: ReasoningParser.extractReasoningDetails(message) ?: think
                ParsedLlmBody(clean.trim(), reasoning, parseUsage(root))
            } else {
                // Reasoning deltas are both collected in reasoning and passed straight to onThink.
                // Content goes through split, which routes `<think>` parts as they stream and
                // keeps the raw text for the final split.
                val split = ThinkSplitter(onChunk, onThink)
                val reasoning = StringBuilder()
                var usage: TokenUsage? = null
                val channel = resp.bodyAsChannel()
                while (true) {
                    val line = channel.readUTF8Line() ?: break
                    // Only `data:` lines carry events; other lines are skipped, as are empty data
                    // and chunks that are not JSON objects. `[DONE]` ends the loop before the
                    // channel closes.
                    if (!line.startsWith("data:")) continue
                    val data = line.removePrefix("data:").trim()
                    if (data == "[DONE]") break
                    if (data.isEmpty()) continue
                    val chunk = try { json.parseToJsonElement(data).jsonObject } catch (_: Exception) { continue }
                    // Each chunk with usage replaces the earlier value, and a usage-only chunk
                    // with no delta still counts here before the continue below.
                    parseUsage(chunk)?.let { usage = it }
                    val delta = chunk["choices"]?.jsonArray?.firstOrNull()?.jsonObject?.get("delta") as? JsonObject ?: continue
                    (ReasoningParser.extractReasoning(delta) ?: ReasoningParser.extractReasoningDetails(delta))?.let {
                        reasoning.append(it); onThink?.invoke(it)
                    }
                    ReasoningParser.extractText(delta["content"])?.let { split.feed(it) }
                }
                split.finish()
                val (clean, think) = ReasoningParser.splitThinkTags(split.raw.toString())
                // A reasoning field seen in any delta wins over `<think>` text; with no reasoning
                // field, whatever splitThinkTags returned for think is kept.
                ParsedLlmBody(clean.trim(), reasoning.toString().ifEmpty { null } ?: think, usage)
            }
        }

    /** Adds [usage] of one call with [model] to today's record in [TokenStatsStore] and saves it. */
    fun recordStats(model: String, usage: TokenUsage) {
        // Every read-modify-save step holds the store instance's lock, so concurrent recordStats
        // calls update the list one at a time. Records are loaded from storage only when the
        // in-memory list is empty.
        synchronized(TokenStatsStore.instance) {
            val records = TokenStatsStore.records
            if (records.isEmpty()) TokenStatsStore.instance.load()
            val today = TokenStatsStore.today()
            val total = usage.totalTokens.toLong()
            val prompt = usage.promptTokens.toLong()
            val completion = usage.completionTokens.toLong()
            val cached = usage.cacheHitTokens.toLong().coerceAtLeast(0)
            val index = records.indexOfFirst { it.date == today }
            // The first call of a day starts a record with one call and this model's counts. Later
            // calls copy the record with every total and per-model map increased: a 500-token call
            // on a day at 1200 gives totalTokens 1700 and calls 2.
            if (index < 0) {
                records.add(DayRecord(today, mapOf(model to total), cached, total, prompt, completion, 1L,
                    mapOf(model to 1L), mapOf(model to prompt), mapOf(model to completion)))
            } else {
                val r = records[index]
                // Returns a new map with v added to this model's entry, starting from 0 when the
                // model is new.
                fun Map<String, Long>.plus1(v: Long) = toMutableMap().also { it[model] = (it[model] ?: 0L) + v }
                records[index] = r.copy(
                    modelTokens = r.modelTokens.plus1(total), cacheHitTokens = r.cacheHitTokens + cached,
                    totalTokens = r.totalTokens + total, promptTokens = r.promptTokens + prompt,
                    completionTokens = r.completionTokens + completion, calls = r.calls + 1,
                    modelCalls = r.modelCalls.plus1(1L), modelPrompt = r.modelPrompt.plus1(prompt),
                    modelCompletion = r.modelCompletion.plus1(completion),
                )
            }
            records.sortBy { it.date }
            TokenStatsStore.instance.save()
        }
    }

    /**
     * Routes streamed text outside `<think>` tags to [onChunk] and inside them to [onThink], holding
     * back a trailing partial tag until the next piece arrives.
     */
    class ThinkSplitter(private val onChunk: ((String) -> Unit)?, private val onThink: ((String) -> Unit)?) {
        /**
         * Every piece fed, tags included, so the full text can be split again after the stream
         * ends.
         */
        val raw = StringBuilder()
        private var pending = ""
        private var inThink = false

        fun feed(text: String) {
            raw.append(text)
            pending += text
            // Emits everything up to each complete tag in turn and flips inThink, so one piece may
            // open and close several think sections.
            while (true) {
                val tag = if (inThink) "</think>" else "<think>"
                val idx = pending.indexOf(tag)
                if (idx < 0) break
                emit(pending.substring(0, idx))
                inThink = !inThink
                pending = pending.substring(idx + tag.length)
            }
            val tag = if (inThink) "</think>" else "<think>"
            // Holds back the longest suffix that is a proper prefix of the tag sought. After
            // `ab<th`, only `ab` is emitted and `<th` waits; if the next piece is `ink>x`, the tag
            // completes and `x` goes to onThink.
            var safe = pending.length
            for (i in tag.length - 1 downTo 1) {
                if (pending.endsWith(tag.substring(0, i))) { safe = pending.length - i; break }
            }
            emit(pending.substring(0, safe))
            pending = pending.substring(safe)
        }

        fun finish() {
            emit(pending)
            pending = ""
        }

        private fun emit(s: String) {
            // Empty pieces are dropped, so tags at the edges produce no empty callbacks.
            if (s.isEmpty()) return
            if (inThink) onThink?.invoke(s) else onChunk?.invoke(s)
        }
    }
}
