/*
 * Block for a paragraph, made of a list of styled text segments.
 */
package markdown

data class Paragraph(val segments: List<MdSegment>) : Block()
