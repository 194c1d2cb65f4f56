package app.chat

/**
 * Cache entry for preloaded long-term documents.
 * - [content]: The file content
 * - [lastModified]: File's last-modified time
 */
data class DocCache(var content: String, var lastModified: Long)
