/*
 * Holds one week's label, its total and cache-hit token counts, and the modelTokens map.
 */
package app.bigbang.popup

import java.util.LinkedHashMap

internal data class WeeklySummary(
    val weekLabel: String,
    val totalTokens: Long,
    val cacheHitTokens: Long,
    val modelTokens: LinkedHashMap<*, *>
)
