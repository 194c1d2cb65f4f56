package app.chat

/**
 * Any field not passed at construction keeps these defaults.
 */
data class AdaptiveConfig(
    val maxTokens: Int = 4096,
    val temperature: Double = 0.7,
    val maxRetries: Int = 5,
    val retryDelayMs: Long = 500,
    val fallbacks: List<String> = emptyList(),
    /** Further providers; nothing fills it yet. */
    @JvmField val providers: List<Any> = emptyList(),
)
