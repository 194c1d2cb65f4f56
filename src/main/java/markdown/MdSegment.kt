/*
 * One run of inline text with bold, italic, code, strikethrough and link attributes.
 */
package markdown

data class MdSegment(
    val text: String,
    val bold: Boolean = false,
    val italic: Boolean = false,
    val code: Boolean = false,
    val link: String? = null,
    val strikethrough: Boolean = false
)
