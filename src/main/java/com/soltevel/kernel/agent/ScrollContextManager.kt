/*
 * Keeps short summaries of conversation spans in an access-ordered in-memory map. When the map
 * grows past maxHotSpans entries, it appends the least recently used span as a tab-separated line
 * to a per-agent index file. evictSpan adds spans with rising ids, and recall searches memory
 * first, then the file for any slots left. clear empties both the map and the file. All map access
 * is synchronized on the map, and the file append runs inside removeEldestEntry, so it happens
 * under that lock.
 */
package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import java.io.File

/**
 * 滚动上下文管理器。
 *
 * 两层结构：
 *   1. Hot 层 — 最近 N 个 span 的摘要，LRU 内存缓存
 *   2. Cold 层 — 被淘汰的 span 追加写入文件索引
 *
 * 淘汰规则（不是先进先出）：
 *   - 按 span 粒度淘汰，最近访问的 span 优先保留
 *   - 被淘汰的 span 摘要写入索引文件，recall 时一并搜索
 */
class ScrollContextManager(
    agentName: String,
    /** Hot 层最大 span 数 */
    private val maxHotSpans: Int = 128,
    maxSpanChars: Int = 6000
) {
    private val storageDir = File(DataPaths.AGENTS, "$agentName/scroll")

    /**
     * The third constructor argument, true, selects access order, so get and put move an entry to
     * the tail and eldest is the least recently touched span.
     */
    private val spanIndex = object : LinkedHashMap<Int, SpanEntry>(maxHotSpans, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, SpanEntry>?): Boolean {
            // With the default of 128, inserting the 129th span pushes out exactly one entry per
            // put.
            if (size > maxHotSpans) {
                eldest?.let { (_, span) ->
                    try {
                        if (!storageDir.exists()) storageDir.mkdirs()
                        val indexFile = File(storageDir, "scroll_index.txt")
                        // Tabs and line breaks are flattened because each record is one line of
                        // tab-separated fields, which recall splits back apart.
                        val headline = span.headline.replace(Regex("[\t\r\n]"), " ")
                        val summary = span.summary.replace(Regex("[\t\r\n]"), " ")
                        indexFile.appendText(
                            "${span.id}\t${span.seqLo}\t${span.seqHi}\t${headline}\t${summary}\t${span.timestamp}\n")
                    } catch (_: Exception) {}
                }
                return true
            }
            return false
        }
    }
    private var nextSpanId = 1

    fun clear() {
        synchronized(spanIndex) { spanIndex.clear() }
        try { File(storageDir, "scroll_index.txt").delete() } catch (_: Exception) {}
    }

    data class SpanEntry(
        val id: Int,
        val seqLo: Int,
        val seqHi: Int,
        val headline: String,
        val summary: String,
        val timestamp: Long = System.currentTimeMillis()
    )

    // ─── 写入 ───

    fun evictSpan(seqLo: Int, seqHi: Int, text: String, headline: String) {
        /**
         * A 250-character text becomes its first 200 characters plus an ellipsis, 201 characters
         * in all.
         */
        val summary = if (text.length > 200) text.take(200) + "…" else text
        synchronized(spanIndex) {
            // The id counter advances under the lock, so ids stay unique, and clear does not reset
            // them.
            val span = SpanEntry(nextSpanId++, seqLo, seqHi, headline, summary)
            spanIndex[span.id] = span
        }
    }

    // ─── 回忆 ───

    fun recall(query: String, maxResults: Int = 5): List<SpanEntry> {
        val lowerQuery = query.lowercase()
        val results = mutableListOf<SpanEntry>()
        synchronized(spanIndex) {
            for (span in spanIndex.values) {
                if (span.headline.lowercase().contains(lowerQuery, ignoreCase = false) ||
                    span.summary.lowercase().contains(lowerQuery, ignoreCase = false)) {
                    results.add(span)
                    if (results.size >= maxResults) break
                }
            }
        }
        // For example, with maxResults 5 and 3 hot matches, up to 2 more are taken from the file
        // in the order they were written.
        if (results.size < maxResults) {
            val remaining = maxResults - results.size
            val fileMatches = mutableListOf<SpanEntry>()
            try {
                val indexFile = File(storageDir, "scroll_index.txt")
                if (indexFile.exists()) {
                    indexFile.forEachLine(Charsets.UTF_8) { line ->
                        if (fileMatches.size >= remaining) return@forEachLine
                        // The limit of 6 keeps any further tabs inside the timestamp field, and
                        // unparsable numbers fall back to 0.
                        val parts = line.split("\t", limit = 6)
                        if (parts.size >= 6) {
                            val headline = parts[3]; val summary = parts[4]
                            if (headline.lowercase().contains(lowerQuery, ignoreCase = false) ||
                                summary.lowercase().contains(lowerQuery, ignoreCase = false)) {
                                fileMatches.add(SpanEntry(
                                    id = parts[0].toIntOrNull() ?: 0,
                                    seqLo = parts[1].toIntOrNull() ?: 0,
                                    seqHi = parts[2].toIntOrNull() ?: 0,
                                    headline = headline, summary = summary,
                                    timestamp = parts[5].toLongOrNull() ?: 0
                                ))
                            }
                        }
                    }
                }
            } catch (_: Exception) {}
            results.addAll(fileMatches)
        }
        return results
    }

    // ─── 管理 ───

    fun indexSize(): Int = synchronized(spanIndex) { spanIndex.size } +
        try { File(storageDir, "scroll_index.txt").let { if (it.exists()) it.readLines().size else 0 } } catch (_: Exception) { 0 }

    /**
     * Returns a snapshot of the in-memory layer only, without the file records.
     */
    fun listIndex(): List<SpanEntry> = synchronized(spanIndex) { spanIndex.values.toList() }

    fun formatRecallResults(results: List<SpanEntry>): String {
        if (results.isEmpty()) return "（未找到相关历史记录）"
        return buildString {
            appendLine("回忆的对话片段：")
            results.forEach { span ->
                append("  [${span.id}] ${span.headline}")
                // The summary is shown only when it is longer than the headline, cut to 100
                // characters.
                if (span.summary.length > span.headline.length)
                    append(" — ${span.summary.take(100)}")
                appendLine()
            }
        }
    }
}
