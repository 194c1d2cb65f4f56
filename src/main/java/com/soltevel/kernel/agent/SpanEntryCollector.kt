/*
 * Acts as a per-line callback that keeps at most limit tab-separated span rows containing keyword,
 * parsing each into a SpanEntry appended to the caller-owned entries list.
 */
package com.soltevel.kernel.agent

/** 按关键字扫描制表符分隔的 span 行，最多收集 limit 条到 entries。 */
class SpanEntryCollector(
    private val limit: Int,
    private val keyword: String,
    val entries: ArrayList<ScrollContextManager.SpanEntry>,
) : (String) -> Unit {
    override fun invoke(line: String) {
        if (entries.size >= limit) return
        // Only the line is lowercased, so keyword must already be lowercase to match.
        if (line.lowercase().contains(keyword).not()) return
        val parts = line.split("\t")
        if (parts.size < 6) return
        // A non-numeric id drops the row, while other numeric fields fall back to 0.
        val spanId = parts[0].toIntOrNull() ?: return
        entries.add(
            ScrollContextManager.SpanEntry(
                id = spanId,
                seqLo = parts[1].toIntOrNull() ?: 0,
                seqHi = parts[2].toIntOrNull() ?: 0,
                headline = parts[3],
                summary = parts[4],
                timestamp = parts[5].toLongOrNull() ?: 0L,
            ),
        )
    }
}
