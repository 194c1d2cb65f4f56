/*
 * Sends web searches to the Tavily search API and turns the JSON reply into plain text. Both
 * commands go through request. It builds a short-lived client, posts a JSON body to the endpoint's
 * /search path with the key as a Bearer token, and returns the raw body or a failure as a Result.
 * search formats the answer and each result as numbered lines. check sends a one-result query and
 * looks only at whether the call succeeds. The endpoint is read from the config file on every
 * request, so a change there applies to the next call.
 */
package com.soltevel.plugin.tavily

import cfg.TavilyKeyUtils
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.flagValue
import com.soltevel.plugin.withoutFlags
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Web search through the Tavily API (`POST <endpoint>/search`, Bearer key). The key is the one
 * kept by [TavilyKeyUtils]; the endpoint is the setting `${DataPaths.CONFIG}/tavily_url`
 * (default: the stand-in in stubs/tavily on this machine).
 */
class TavilyPlugin : BuiltinPlugin(PluginMetadata(ID, "Tavily", "1.0.0", description = "Tavily web search", commands = listOf("search", "check"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "search" to { args, _ -> search(args) },
        "check" to { args, _ -> check(args) },
    )

    /** `search <query…> [--max N] [--depth basic|advanced]`: the answer and the results with their sources. */
    private suspend fun search(args: List<String>): ExecutionResult {
        // All non-flag arguments together form the query, so a multi-word query needs no quoting.
        val query = args.withoutFlags("--max", "--depth").joinToString(" ").trim()
        if (query.isEmpty()) return ExecutionResult.fail("Usage: tavily.search <query> [--max N] [--depth basic|advanced]", "ERR_INVALID_INPUT")
        // A missing key fails with ERR_PERMISSION_DENIED before any network call is made.
        val key = TavilyKeyUtils.load() ?: return ExecutionResult.fail("Tavily API Key 未配置", "ERR_PERMISSION_DENIED")
        // A missing or non-numeric --max falls back to 5, and the number is passed to the API as
        // given.
        val max = args.flagValue("--max")?.toIntOrNull() ?: 5
        return request(key, query, max, args.flagValue("--depth") ?: "basic").fold({ body ->
            val root = Json.parseToJsonElement(body).jsonObject
            // The answer comes first, followed by a blank line. Each result then gets a numbered
            // title, with its URL and content on lines indented by three spaces. Fields missing
            // from the JSON become empty text.
            val text = buildString {
                // A blank or null answer is left out entirely, blank line included.
                root["answer"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }?.let { appendLine(it).appendLine() }
                root["results"]?.jsonArray?.forEachIndexed { i, r ->
                    val o = r.jsonObject
                    appendLine("${i + 1}. ${o["title"]?.jsonPrimitive?.contentOrNull ?: ""}")
                    appendLine("   ${o["url"]?.jsonPrimitive?.contentOrNull ?: ""}")
                    o["content"]?.jsonPrimitive?.contentOrNull?.let { appendLine("   $it") }
                }
            }.trim()
            // When there is neither an answer nor any results, the no-results message is returned.
            ExecutionResult.ok(text.ifEmpty { "无搜索结果" })
        }, { ExecutionResult.fail("Tavily 搜索失败: ${it.message}", "ERR_NETWORK") })
    }

    /** `check [key]`: whether the given key (else the saved one) is accepted by the API. */
    private suspend fun check(args: List<String>): ExecutionResult {
        // A non-blank argument is tried instead of the saved key, so a key can be tested without
        // being stored.
        val key = args.firstOrNull()?.takeIf { it.isNotBlank() } ?: TavilyKeyUtils.load()
            ?: return ExecutionResult.fail("Tavily API Key 未配置", "ERR_PERMISSION_DENIED")
        // Uses a fixed basic query asking for one result; only success or failure matters, and the
        // body is ignored.
        return request(key, "tavily", 1, "basic").fold(
            { ExecutionResult.ok("Tavily 连接正常") },
            { ExecutionResult.fail("Tavily 连接失败: ${it.message}", "ERR_NETWORK") })
    }

    private suspend fun request(key: String, query: String, max: Int, depth: String): Result<String> = runCatching {
        HttpClient(OkHttp) {
            install(HttpTimeout) {
                connectTimeoutMillis = 10_000
                requestTimeoutMillis = 30_000
            }
        }.use { http ->
            val response = http.post(endpoint.trimEnd('/') + "/search") {
                bearerAuth(key)
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("query", query)
                    put("max_results", max)
                    put("search_depth", depth)
                    // include_answer asks for a summary answer, which search reads from the answer
                    // field.
                    put("include_answer", true)
                }.toString())
            }
            val body = response.bodyAsText()
            // A 2xx status returns the body, and 401 or 403 is reported as a rejected key. Any
            // other status throws with at most 200 characters of the body.
            when (response.status.value) {
                in 200..299 -> body
                401, 403 -> throw IllegalStateException("API Key 无效 (HTTP ${response.status.value})")
                else -> throw IllegalStateException("HTTP ${response.status.value}: ${body.take(200)}")
            }
        }
    }

    companion object {
        const val ID = "tavily"
        const val DEFAULT_ENDPOINT = "http://127.0.0.1:8791"

        /**
         * Read from the config file on every access; a missing or blank file falls back to
         * DEFAULT_ENDPOINT.
         */
        val endpoint: String
            get() = File(DataPaths.CONFIG, "tavily_url").takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
                ?: DEFAULT_ENDPOINT

        fun isConfigured(): Boolean = TavilyKeyUtils.isConfigured()
    }
}
