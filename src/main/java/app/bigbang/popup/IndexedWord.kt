/*
 * Ties each word to its index in the full word list.
 */
package app.bigbang.popup

data class IndexedWord(val index: Int, val text: String)
