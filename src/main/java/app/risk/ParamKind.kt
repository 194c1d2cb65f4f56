package app.risk

/** How a command parameter is given. */
enum class ParamKind {
    POSITIONAL,
}
