/*
 * Pairs two keyword lists, zh and en, as one value with structural equality.
 */
package app.download

data class CommandKeywords(val zh: List<String>, val en: List<String>)
