/*
 * Block for a quote, holding the quote's whole contents as one plain string.
 */
package markdown

data class BlockQuote(val text: String) : Block()
