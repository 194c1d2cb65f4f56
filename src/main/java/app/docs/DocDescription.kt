package app.docs

/**
 * A markdown document's description: the frontmatter's "description:" value, else its first line of
 * prose (not a heading, rule or list marker), cut to 120 characters.
 */
fun String.extractDescription(): String {
    val text = trim()
    if (text.startsWith("---")) {
        val front = text.removePrefix("---").substringBefore("\n---")
        front.lines().firstOrNull { it.trim().startsWith("description:") }
            ?.let { return it.substringAfter("description:").trim().trim('"').take(120) }
    }
    val body = if (text.startsWith("---")) text.removePrefix("---").substringAfter("\n---", "") else text
    return body.lineSequence().map { it.trim() }
        .firstOrNull { it.isNotEmpty() && !it.startsWith("#") && !it.startsWith("---") && !it.startsWith("```") && !Regex("^([-*+]|\\d+[.)])\\s").containsMatchIn(it) }
        ?.take(120) ?: ""
}
