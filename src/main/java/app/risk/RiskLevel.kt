package app.risk

/** The risk of a command, as CommandGuard rates it. */
enum class RiskLevel {
    LOW,
    MEDIUM,
    HIGH,
}
