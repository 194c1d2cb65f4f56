package app.risk

/**
 * Lists allowed commands plus violations split into blocked and warnings.
 */
data class FilterResult(val allowed: List<String>, val blocked: List<GuardViolation>, val warnings: List<GuardViolation>)
