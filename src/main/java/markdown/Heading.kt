/*
 * Block for a heading, holding its level and its plain text.
 */
package markdown

data class Heading(val level: Int, val text: String) : Block()
