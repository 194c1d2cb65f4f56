/*
 * A data class holding one text value, as a ButtonLabels subtype.
 */
package app.agent

data class Finish(val text: String) : ButtonLabels()
