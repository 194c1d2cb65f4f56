/*
 * Maps MCP JSON-RPC requests onto the active commands of PluginManager. tools/list turns every
 * active command whose prefix names a loaded plugin into a tool, and tools/call runs the named
 * command synchronously and wraps its output. Faults in the request itself become JSON-RPC errors,
 * while a failing command comes back as a normal result with isError set.
 */
package com.soltevel.kernel.mcp

import com.soltevel.kernel.SolteVelVersion
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.plugin.PluginManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Answers MCP JSON-RPC requests (initialize, ping, tools/list, tools/call) with the commands of the
 * active plugins as tools, each named `<plugin-id>.<command>` and taking its arguments as one
 * `args` string.
 */
class McpServer(private val pluginManager: PluginManager) {

    /** The JSON-RPC response to [request]; empty for a notification. */
    fun handleRequest(request: String): String {
        val msg = try {
            Json.parseToJsonElement(request).jsonObject
        } catch (e: Exception) {
            // Unparsable JSON or a non-object body gets error -32700 with a null id, since no id
            // can be read.
            return error(JsonNull, -32700, "Parse error").toString()
        }
        val id = msg["id"] ?: JsonNull
        val method = (msg["method"] as? JsonPrimitive)?.contentOrNull
            ?: return error(id, -32600, "Invalid Request").toString()
        val params = msg["params"] as? JsonObject ?: JsonObject(emptyMap())
        // A message without an id whose method starts with `notifications/` gets no reply; any
        // other id-less message is still answered, with a null id.
        if (msg["id"] == null && method.startsWith("notifications/")) return ""
        val response = when (method) {
            "initialize" -> result(id, buildJsonObject {
                // Echoes the client's protocol version when it sends one, else offers
                // PROTOCOL_VERSION.
                put("protocolVersion", params["protocolVersion"]?.jsonPrimitive?.contentOrNull ?: PROTOCOL_VERSION)
                putJsonObject("capabilities") { putJsonObject("tools") {} }
                putJsonObject("serverInfo") {
                    put("name", "soltevel-mcp-gateway")
                    put("version", SolteVelVersion.FRAMEWORK)
                }
            })
            "ping" -> result(id, JsonObject(emptyMap()))
            "tools/list" -> result(id, buildJsonObject {
                putJsonArray("tools") {
                    for ((name, plugin) in toolPlugins()) {
                        addJsonObject {
                            put("name", name)
                            // The description is the plugin's display name and the command part
                            // after the first dot, for example `Notes: add` for `notes.add`.
                            put("description", "${plugin.metadata.name}: ${name.substringAfter('.')}")
                            putJsonObject("inputSchema") {
                                put("type", "object")
                                putJsonObject("properties", ToolArgumentsWriter(0, mapOf("args" to ARGS_DESCRIPTION)))
                            }
                        }
                    }
                }
            })
            "tools/call" -> callTool(id, params)
            else -> error(id, -32601, "Method not found: $method")
        }
        return response.toString()
    }

    /**
     * Commands whose prefix before the first dot is not a key of plugins are left out of the tool
     * list.
     */
    private fun toolPlugins() = pluginManager.activeCommands().keys.mapNotNull { name ->
        pluginManager.plugins[name.substringBefore('.')]?.let { name to it }
    }

    private fun callTool(id: JsonElement, params: JsonObject): JsonObject {
        val name = params["name"]?.jsonPrimitive?.contentOrNull ?: return error(id, -32602, "Missing tool name")
        val command = pluginManager.activeCommands()[name] ?: return error(id, -32602, "Unknown tool: $name")
        // args may be a JSON array, with each element's string content used as one argument, or a
        // string split on runs of whitespace, so `  -n  3 ` gives `-n` and `3`. Anything else,
        // including a missing args, gives no arguments.
        val args = when (val a = (params["arguments"] as? JsonObject)?.get("args")) {
            is JsonArray -> a.map { it.jsonPrimitive.content }
            is JsonPrimitive -> a.content.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            else -> emptyList()
        }
        // runBlocking holds the calling gateway thread until the command finishes, and any
        // exception is caught so its message becomes the tool text.
        val outcome = runCatching { runBlocking { command(args, ExecutionContext("mcp", "mcp")) } }
        val run = outcome.getOrNull()
        val failed = run == null || !run.success
        // A failed run reports its error text, or its output when it has none.
        val text = when {
            run == null -> outcome.exceptionOrNull()?.let { it.message ?: it.toString() } ?: ""
            run.success -> run.output
            else -> run.error ?: run.output
        }
        return result(id, buildJsonObject {
            putJsonArray("content") {
                addJsonObject {
                    put("type", "text")
                    put("text", text)
                }
            }
            // isError is true when the command threw or reported no success.
            put("isError", failed)
        })
    }

    private fun result(id: JsonElement, result: JsonElement) = buildJsonObject {
        put("jsonrpc", "2.0")
        put("id", id)
        put("result", result)
    }

    private fun error(id: JsonElement, code: Int, message: String) = buildJsonObject {
        put("jsonrpc", "2.0")
        put("id", id)
        putJsonObject("error") {
            put("code", code)
            put("message", message)
        }
    }

    companion object {
        const val PROTOCOL_VERSION = "2024-11-05"
        private const val ARGS_DESCRIPTION = "命令参数，空格分隔"
    }
}
