/*
 * Starts McpGateway on a free port and sends raw HTTP requests to it. A JSON-RPC tools/list POST
 * with the stored bearer token must get 200 and a tools list, a wrong token must get 401, and a
 * GET must get 405.
 */
package com.soltevel.kernel.mcp

import com.soltevel.kernel.DataPaths
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gateway listener answers JSON-RPC over HTTP only to the bearer of the token, and only POST /. */
@RunWith(RobolectricTestRunner::class)
class McpGatewayTest {
    /**
     * Returns the status code and the body. For codes 400 and above the body is read from
     * errorStream, because HttpURLConnection throws on inputStream for error statuses.
     */
    private fun post(port: Int, method: String, token: String?): Pair<Int, String> {
        val conn = URL("http://127.0.0.1:$port/").openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
        if (method == "POST") {
            conn.doOutput = true
            // The JSON-RPC body is written only for POST, since setting doOutput on a GET
            // connection would turn it into a POST.
            conn.outputStream.use { it.write("""{"jsonrpc":"2.0","id":1,"method":"tools/list"}""".toByteArray()) }
        }
        val code = conn.responseCode
        val body = (if (code < 400) conn.inputStream else conn.errorStream).bufferedReader().readText()
        conn.disconnect()
        return code to body
    }

    @Test
    fun gatewayServesToolsListBehindTheToken() {
        DataPaths.init(Files.createTempDirectory("gateway").toFile())
        // The socket is closed as soon as its port is read, leaving a port that is very likely
        // free for the gateway to bind.
        val port = ServerSocket(0).use { it.localPort }
        // McpGateway is used as a single static object, so it is stopped first to clear one left
        // running by an earlier test; the finally block stops it again.
        McpGateway.stop()
        McpGateway.start(port)
        try {
            // Read after start; the test relies on a token existing once the gateway runs.
            val token = McpGatewayAuth.getAuthToken()!!
            val (code, body) = post(port, "POST", token)
            assertEquals(200, code)
            assertTrue(body, body.contains("\"tools\""))
            assertEquals(401, post(port, "POST", "wrong").first)
            assertEquals(405, post(port, "GET", token).first)
        } finally {
            McpGateway.stop()
        }
    }
}
