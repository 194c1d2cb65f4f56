package app.markdown

/** The text of a markdown document's first "# " heading, or "" when it has none. */
fun extractTitle(markdown: String): String =
    markdown.lineSequence().map { it.trim() }.firstOrNull { it.startsWith("# ") }?.removePrefix("# ")?.trim() ?: ""
