package com.soltevel.kernel.security

/** Masks secrets (API keys, bearer tokens, passwords) in text before it is logged. */
object Sanitizer {
    private val patterns = listOf(
        Regex("(?i)(bearer\\s+)[A-Za-z0-9._~+/=-]{8,}") to "$1***",
        Regex("(?i)((?:api[_-]?key|token|secret|password|passwd|pwd)\\s*[=:]\\s*)\\S+") to "$1***",
        Regex("\\bsk-[A-Za-z0-9_-]{12,}") to "sk-***",
    )

    fun sanitize(text: String): String = patterns.fold(text) { t, (re, repl) -> re.replace(t, repl) }
}
