package app.risk

/** A command that matched a risk [rule]. */
data class GuardViolation(val command: String, val rule: Rule)
