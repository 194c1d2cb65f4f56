/*
 * Data class pairing a hash with CommandLineParser, printed as Duplicate(hash=...).
 */
package app.cli.compat

data class DuplicateOutcome(val hash: String) : CommandLineParser() {
    override fun toString(): String = "Duplicate(hash=$hash)"
}
