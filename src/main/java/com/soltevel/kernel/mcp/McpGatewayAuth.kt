package com.soltevel.kernel.mcp

import com.soltevel.kernel.DataPaths
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * The MCP gateway's bearer token, kept in `${DataPaths.CONFIG}/mcp_gateway_token`, and the check
 * every gateway request passes.
 */
object McpGatewayAuth {

    private val tokenFile: File get() = File(DataPaths.CONFIG, "mcp_gateway_token")

    /** The saved token, or null when none is set. */
    fun getAuthToken(): String? = try {
        tokenFile.takeIf { it.isFile }?.readText()?.trim()?.takeIf { it.isNotEmpty() }
    } catch (_: Exception) {
        null
    }

    /** The saved token, created on first use; blank when it cannot be stored. */
    @Synchronized
    fun ensureToken(): String {
        getAuthToken()?.let { return it }
        return try {
            val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
            val token = bytes.joinToString("") { "%02x".format(it) }
            tokenFile.parentFile?.mkdirs()
            tokenFile.writeText(token)
            token
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Null when [authorization] carries `Bearer <token>`; otherwise the HTTP status line and JSON
     * body to answer with.
     */
    fun authRejection(method: String, path: String, authorization: String?, token: String?): Pair<String, String>? {
        if (token.isNullOrBlank()) {
            return "503 Service Unavailable" to "{\"error\":\"MCP gateway token not set\"}"
        }
        val given = authorization?.trim()?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
        if (given == null || !MessageDigest.isEqual(given.toByteArray(), token.toByteArray())) {
            return "401 Unauthorized" to "{\"error\":\"unauthorized\"}"
        }
        return null
    }
}
