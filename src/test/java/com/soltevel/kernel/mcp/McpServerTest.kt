/*
 * Registers an in-test plugin whose one command upper-cases its arguments, then drives
 * McpServer.handleRequest with JSON-RPC strings. tools/list must name the command upper.shout,
 * tools/call must run it and return its text, and an unknown method must answer error -32601.
 * Before that, McpGatewayAuth.authRejection is checked directly: it returns a status pair for a
 * wrong bearer and null for the right one. The plugin is uninstalled at the end because
 * PluginManager is shared across tests.
 */
package com.soltevel.kernel.mcp

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.Plugin
import com.soltevel.kernel.plugin.PluginContext
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.kernel.plugin.PluginUiButton
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class McpServerTest {

    /**
     * Lifecycle hooks succeed at once with no work; the single command joins its arguments with
     * spaces and upper-cases them, so ["hi", "mcp"] gives "HI MCP".
     */
    private class UpperPlugin : Plugin {
        override val metadata = PluginMetadata(id = "upper", name = "Upper", version = "1.0.0")
        override val commands: Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult> =
            mapOf("shout" to { args, _ -> ExecutionResult.ok(args.joinToString(" ").uppercase()) })
        override val uiButtons: List<PluginUiButton> = emptyList()
        override suspend fun onInstall(ctx: PluginContext) = Result.success(Unit)
        override suspend fun onUpgrade(fromVersion: String) = Result.success(Unit)
        override suspend fun onUninstall() = Result.success(Unit)
    }

    @Test
    fun toolsListAndCallBehindBearerToken() = runBlocking {
        DataPaths.init(Files.createTempDirectory("mcp").toFile())
        // ensureToken returns the token that authRejection is later compared with; a refusal is a
        // pair whose first value is the status line.
        val token = McpGatewayAuth.ensureToken()
        assertEquals("401 Unauthorized", McpGatewayAuth.authRejection("POST", "/", "Bearer wrong", token)?.first)
        // The expected token here is taken from getAuthToken(), so a null result also shows that
        // it matches what ensureToken produced.
        assertNull(McpGatewayAuth.authRejection("POST", "/", "Bearer $token", McpGatewayAuth.getAuthToken()))

        PluginManager.registerBuiltin("upper") { UpperPlugin() }
        PluginManager.install("upper").getOrThrow()
        val server = McpServer(PluginManager.instance)

        val list = Json.parseToJsonElement(server.handleRequest("""{"jsonrpc":"2.0","id":1,"method":"tools/list"}""")).jsonObject
        // Tools are listed as the plugin id, a dot, then the command name.
        val names = list["result"]!!.jsonObject["tools"]!!.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content }
        assertEquals(true, "upper.shout" in names)

        val call = Json.parseToJsonElement(server.handleRequest(
            """{"jsonrpc":"2.0","id":2,"method":"tools/call","params":{"name":"upper.shout","arguments":{"args":"hi mcp"}}}"""
        )).jsonObject["result"]!!.jsonObject
        assertEquals("HI MCP", call["content"]!!.jsonArray[0].jsonObject["text"]!!.jsonPrimitive.content)

        val unknown = Json.parseToJsonElement(server.handleRequest("""{"jsonrpc":"2.0","id":3,"method":"nope"}""")).jsonObject
        assertEquals(-32601, unknown["error"]!!.jsonObject["code"]!!.jsonPrimitive.content.toInt())
        // Uninstalled so that tests sharing PluginManager don't find the upper plugin installed.
        PluginManager.uninstall("upper").getOrThrow()
    }
}
