/*
 * Holds a chosen agent, the reason for it, and a Double confidence.
 */
package app.cli.compat

data class RouteResult(
    val agent: String,
    val reason: String,
    val confidence: Double,
)
