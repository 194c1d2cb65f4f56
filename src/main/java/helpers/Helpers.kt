package helpers

/** HTTP request checks of the local MCP gateway. */
object Helpers {
    /** The largest request body the gateway reads. */
    const val MAX_BODY = 1_048_576L

    /** The value of a `Content-Length` header line, or null for any other line or a malformed value. */
    fun parseContentLength(header: String): Long? {
        val colon = header.indexOf(':')
        if (colon < 0 || !header.substring(0, colon).trim().equals("Content-Length", ignoreCase = true)) return null
        return header.substring(colon + 1).trim().toLongOrNull()?.takeIf { it >= 0 }
    }

    /** Null when the gateway serves this request; otherwise the HTTP status line and JSON body to answer with. */
    fun routeRejection(method: String, path: String, contentLength: Int?): Pair<String, String>? = when {
        method != "POST" -> "405 Method Not Allowed" to "{\"error\":\"method not allowed\"}"
        path.substringBefore('?') != "/" && path.substringBefore('?') != "/mcp" -> "404 Not Found" to "{\"error\":\"not found\"}"
        contentLength != null && contentLength > MAX_BODY -> "413 Payload Too Large" to "{\"error\":\"request too large\"}"
        else -> null
    }
}
