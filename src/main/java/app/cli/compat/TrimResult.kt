/*
 * Text value with an optional ref path and original character count, all defaulted.
 */
package app.cli.compat

data class TrimResult(val text: String = "", val refPath: String? = null, val originalChars: Int = 0)
