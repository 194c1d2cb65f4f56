package app.ui.screens

/** Short previews of skill documents for their list rows. */
object CloseHelper {
    /** The first line of prose after the frontmatter and headings, cut to 80 characters. */
    fun preview(markdown: String): String {
        var text = markdown.trim()
        if (text.startsWith("---")) text = text.substringAfter("\n---", "").trim()
        return text.lineSequence().map { it.trim() }
            .firstOrNull { it.isNotEmpty() && !it.startsWith("#") && !it.startsWith("---") }
            ?.take(80) ?: ""
    }
}
