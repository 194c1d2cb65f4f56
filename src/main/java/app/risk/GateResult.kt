package app.risk

/** Result of a Gate evaluation. */
data class GateResult(
    val commandLine: String,
    val error: String? = null,
    val errorCode: String? = null,
    val reason: String? = null,
)
