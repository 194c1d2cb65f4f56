/*
 * Builds the text report of `mcp status` by probing the local gateway with one tools/list JSON-RPC
 * request, sending the saved bearer token when one exists.
 */
package com.soltevel.kernel.mcp

import com.soltevel.kernel.DataPaths
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** Talks to the local MCP gateway as a client would, for `mcp status`. */
object McpClient {
    const val GATEWAY_PORT = 9881


    /** Whether the gateway answers on 127.0.0.1, with its token, and how many tools it offers. */
    fun statusReport(): String {
        val token = McpGatewayAuth.getAuthToken()
        val sb = StringBuilder("## MCP 网关\n")
        sb.appendLine("地址: http://127.0.0.1:${GATEWAY_PORT}/")
        sb.appendLine("Token: " + if (token == null) "未设置 (运行 `mcp token` 生成)" else "已设置 (${DataPaths.CONFIG}/mcp_gateway_token)")
        var conn: HttpURLConnection? = null
        try {
            conn = URL("http://127.0.0.1:${GATEWAY_PORT}/").openConnection() as HttpURLConnection
            // Short timeouts keep the status command from hanging when nothing listens or the
            // gateway stalls: 2 s to connect, 5 s to read.
            conn.connectTimeout = 2_000
            conn.readTimeout = 5_000
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
            conn.outputStream.use { it.write("""{"jsonrpc":"2.0","id":1,"method":"tools/list"}""".toByteArray()) }
            val code = conn.responseCode
            // Only 200 is parsed. Any other code means the port answered but refused the request,
            // for example 401 for a wrong token or 503 when the gateway has none set.
            if (code == 200) {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val tools = Json.parseToJsonElement(body).jsonObject["result"]?.jsonObject?.get("tools")?.jsonArray
                sb.appendLine("状态: ✅ 运行中")
                sb.append("工具: ${tools?.size ?: 0} 个")
                // At most 20 tool names are listed, each JSON name printed without its surrounding
                // quotes.
                tools?.take(20)?.forEach { sb.append("\n  • ").append(it.jsonObject["name"]?.toString()?.trim('"')) }
            } else {
                sb.append("状态: ⚠️ 运行中，但请求被拒绝 (HTTP $code)")
            }
        } catch (e: Exception) {
            // Any exception, including a refused connection or an unparsable body, is reported as
            // not running, together with its message.
            sb.append("状态: ⛔ 未运行 (${e.message})")
        } finally {
            conn?.disconnect()
        }
        return sb.toString()
    }
}
