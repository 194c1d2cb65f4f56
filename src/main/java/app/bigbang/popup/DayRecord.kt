/*
 * Holds one day's token usage: overall token totals, cache-hit tokens and call counts, plus
 * per-model maps for tokens, calls, prompt and completion.
 */
package app.bigbang.popup

internal data class DayRecord(
    val date: String,
    val modelTokens: Map<String, Long>,
    val cacheHitTokens: Long,
    val totalTokens: Long,
    val promptTokens: Long,
    val completionTokens: Long,
    val calls: Long,
    val modelCalls: Map<String, Long>,
    val modelPrompt: Map<String, Long>,
    val modelCompletion: Map<String, Long>
)
