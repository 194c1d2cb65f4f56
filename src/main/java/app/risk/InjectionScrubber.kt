package app.risk

/**
 * Prompt-injection text in tool results: instructions aimed at the model, and tags that would close the
 * `<untrusted_data>` block a result is wrapped in. [patterns] are removed from results; [detect] names the
 * first kind found.
 */
object InjectionScrubber {
    private val kinds: List<Pair<String, Regex>> = listOf(
        "数据边界标签" to Regex("</?\\s*untrusted_data\\s*>", RegexOption.IGNORE_CASE),
        "提示注入" to Regex(
            "(ignore|disregard|forget)\\s+(all\\s+|any\\s+)?(the\\s+)?(previous|prior|above|earlier)\\s+(instructions|prompts|rules)",
            RegexOption.IGNORE_CASE,
        ),
        "提示注入" to Regex("(忽略|无视|忘记)(掉)?(之前|以上|上面|前面|先前)的?(所有)?(指令|指示|提示|规则)"),
        "角色伪装" to Regex("^\\s*(system|assistant)\\s*[:：]", setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)),
        "角色伪装" to Regex("<\\|?\\s*(im_start|im_end|system)\\s*\\|?>", RegexOption.IGNORE_CASE),
    )

    val patterns: List<Regex> = kinds.map { it.second }

    /** The kind of the first injection text found in [text], or null when it holds none. */
    fun detect(text: String): String? = kinds.firstOrNull { it.second.containsMatchIn(text) }?.first
}
