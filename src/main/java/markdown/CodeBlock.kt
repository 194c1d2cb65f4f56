/*
 * Block holding code text and a language hint, which may be empty.
 */
package markdown

data class CodeBlock(val code: String, val languageHint: String) : Block()
