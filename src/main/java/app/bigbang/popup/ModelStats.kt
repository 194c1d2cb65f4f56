/*
 * Holds one model's call count and its prompt, completion and total token sums.
 */
package app.bigbang.popup

internal data class ModelStats(val model: String, val calls: Long, val promptTokens: Long, val completionTokens: Long, val totalTokens: Long)
