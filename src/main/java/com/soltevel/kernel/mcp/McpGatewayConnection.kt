/*
 * Handles one HTTP/1.1 request per socket. It reads the request line and headers, takes the first
 * rejection from the route check and then the token check, and otherwise reads the declared body
 * and answers with McpServer's JSON-RPC reply. The socket is closed in every case, including an
 * incomplete request line, which gets no answer at all.
 */
package com.soltevel.kernel.mcp

import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.plugin.PluginManager
import helpers.Helpers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Socket

/**
 * Serves one HTTP request of the MCP gateway and closes the socket: route check, bearer token,
 * then the JSON-RPC body to [McpServer]. The same steps as the gateway handler of
 * `emoji.SingleArgRunnable` (kind 1), which can't be built here.
 */
class McpGatewayConnection(private val socket: Socket) : Runnable {
    override fun run() {
        try {
            val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
            val writer = OutputStreamWriter(socket.getOutputStream())
            val parts = (reader.readLine() ?: return).split(" ")
            val method = parts.getOrNull(0) ?: return
            val path = parts.getOrNull(1) ?: return
            var contentLength: Int? = null
            var authorization: String? = null
            while (true) {
                val header = reader.readLine()
                // Headers end at the blank line. Only Content-Length and Authorization are kept,
                // and a repeated header overwrites the earlier value.
                if (header == null || header.isEmpty()) break
                Helpers.parseContentLength(header)?.let { contentLength = it.toInt() }
                if (header.startsWith("Authorization:", ignoreCase = true)) authorization = header.substringAfter(":").trim()
            }
            val (status, body) = Helpers.routeRejection(method, path, contentLength)
                ?: McpGatewayAuth.authRejection(method, path, authorization, McpGatewayAuth.getAuthToken())
                ?: run {
                    // Content-Length counts bytes but the reader yields chars, so each char read
                    // is converted back to its UTF-8 size until that many bytes are covered. For
                    // example, `{"a":"é"}` is 9 chars and length 10, because é counts 2. A missing
                    // length reads nothing.
                    val length = contentLength ?: 0
                    val chars = CharArray(length)
                    var read = 0
                    var bytes = 0
                    while (bytes < length) {
                        val count = reader.read(chars, read, length - bytes)
                        if (count < 0) break
                        for (i in read until read + count) bytes += utf8Length(chars[i])
                        read += count
                    }
                    "200 OK" to McpServer(PluginManager.instance).handleRequest(String(chars, 0, read))
                }
            // The length header is the UTF-8 byte count of the body, and Connection: close matches
            // the socket being closed after this one answer.
            writer.write("HTTP/1.1 $status\r\n")
            writer.write("Content-Type: application/json\r\n")
            writer.write("Content-Length: " + body.toByteArray(Charsets.UTF_8).size + "\r\n")
            writer.write("Connection: close\r\n\r\n")
            writer.write(body)
            writer.flush()
        } catch (e: Exception) {
            KernelLog.w("McpGateway", "MCP gateway request failed: " + e.message)
        } finally {
            try { socket.close() } catch (_: Exception) {}
        }
    }

    /**
     * A surrogate pair counts 4 bytes in all: its high half carries the 4 and its low half 0.
     */
    private fun utf8Length(c: Char): Int = when {
        c.code < 0x80 -> 1
        c.code < 0x800 -> 2
        Character.isHighSurrogate(c) -> 4
        Character.isLowSurrogate(c) -> 0
        else -> 3
    }
}
