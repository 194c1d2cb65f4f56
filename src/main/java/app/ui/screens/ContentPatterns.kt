package app.ui.screens

/**
 * Patterns found in agent answers. An explicit attachment marker reads `[附件: path]` or
 * `[attachment: path]`; group 1 is the path.
 */
object ContentPatterns {
    val attachmentPattern = Regex("""\[(?:附件|attachment|file)[:：]\s*([^\]\n]{1,500})]""", RegexOption.IGNORE_CASE)
}
