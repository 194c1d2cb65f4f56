/*
 * Immutable named template with a description and skeleton text.
 */
package app.cli.compat

data class Template(val name: String, val desc: String, val skeleton: String)
