/*
 * Provides three network probes as plugin commands: an HTTP request, a DNS lookup and a TCP
 * connect test. Each command parses its own arguments and returns a usage failure on bad input.
 * Exceptions become result values instead of being thrown. The HTTP command builds and closes a
 * new client on every call, so no connection state is kept between commands. The DNS and port
 * commands run their blocking calls on Dispatchers.IO.
 */
package com.soltevel.plugin.net

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.flagValue
import com.soltevel.plugin.withoutFlags
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Network tools: `http <url> [--method M] [--data BODY] [--header K:V]`, `dns <host>`,
 * `port <host> <port>` (whether a TCP connection opens).
 */
class NetPlugin : BuiltinPlugin(PluginMetadata(ID, "网络工具", "1.0.0", description = "HTTP 请求、DNS 解析、端口检测", commands = listOf("http", "dns", "port"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "http" to ::http,
        "dns" to ::dns,
        "port" to ::port,
    )

    private suspend fun http(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // The URL is the first argument left once the three listed flags are stripped.
        val url = args.withoutFlags("--method", "--data", "--header").firstOrNull()
            ?: return ExecutionResult.fail("Usage: net.http <url> [--method M] [--data BODY] [--header K:V]", "ERR_INVALID_INPUT")
        if (!url.startsWith("http://") && !url.startsWith("https://")) return ExecutionResult.fail("只支持 http/https: $url", "ERR_INVALID_INPUT")
        val data = args.flagValue("--data")
        // The method defaults to POST when a body is given and to GET otherwise. An explicit
        // --method wins and is upper-cased, so --method put becomes PUT.
        val method = HttpMethod.parse((args.flagValue("--method") ?: if (data != null) "POST" else "GET").uppercase())
        return runCatching {
            HttpClient(OkHttp) {
                install(HttpTimeout) {
                    connectTimeoutMillis = 10_000
                    requestTimeoutMillis = 30_000
                }
            }.use { client ->
                val response = client.request(url) {
                    this.method = method
                    // Splits on the first colon only, so "Authorization: Bearer a:b" keeps "Bearer
                    // a:b" as the value. A value with no colon adds no header.
                    args.flagValue("--header")?.split(':', limit = 2)?.takeIf { it.size == 2 }?.let { (k, v) -> header(k.trim(), v.trim()) }
                    if (data != null) setBody(data)
                }
                val body = response.bodyAsText()
                // The body is cut to MAX_BODY characters, and the full length is appended when it
                // is cut. For example, a 12000-character body shows 8000 characters followed by a
                // note giving 12000.
                val text = "HTTP ${response.status.value}\n" + body.take(MAX_BODY) + if (body.length > MAX_BODY) "\n…(${body.length} 字符)" else ""
                // A status of 400 or above gives a failure result, which still carries the status
                // line and the body text.
                if (response.status.value < 400) ExecutionResult.ok(text) else ExecutionResult.fail(text, "ERR_NETWORK")
            }
        }.getOrElse { ExecutionResult.fail("请求失败: ${it.message}", "ERR_NETWORK") }
    }

    private suspend fun dns(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val host = args.firstOrNull() ?: return ExecutionResult.fail("Usage: net.dns <host>", "ERR_INVALID_INPUT")
        return withContext(Dispatchers.IO) {
            // getAllByName can return several addresses, for example both IPv4 and IPv6; all of
            // them are joined with commas.
            runCatching { InetAddress.getAllByName(host).map { it.hostAddress } }
                .fold({ ExecutionResult.ok("$host → ${it.joinToString(", ")}") }, { ExecutionResult.fail("无法解析 $host: ${it.message}", "ERR_NETWORK") })
        }
    }

    private suspend fun port(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val host = args.getOrNull(0)
        val port = args.getOrNull(1)?.toIntOrNull()
        if (host == null || port == null || port !in 1..65535) return ExecutionResult.fail("Usage: net.port <host> <port>", "ERR_INVALID_INPUT")
        return withContext(Dispatchers.IO) {
            // Only the connect attempt is timed, and the elapsed milliseconds are reported when it
            // succeeds.
            val started = System.currentTimeMillis()
            // Connecting gives up after 5 seconds, and use closes the socket either way. An
            // unreachable port is still returned as an ok result carrying the error message, so
            // this command fails only on bad input.
            runCatching { Socket().use { it.connect(InetSocketAddress(host, port), 5_000) } }.fold(
                { ExecutionResult.ok("$host:$port 可连接 (${System.currentTimeMillis() - started} ms)") },
                { ExecutionResult.ok("$host:$port 不可连接: ${it.message}") })
        }
    }

    companion object {
        const val ID = "net"
        private const val MAX_BODY = 8_000
    }
}
