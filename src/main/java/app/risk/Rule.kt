package app.risk

/** A single risk rule matching a regex pattern to a risk level. */
data class Rule(
    val id: String,
    val pattern: Regex,
    val level: RiskLevel,
)
