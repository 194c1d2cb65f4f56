package app.risk

/**
 * A parameter key, treated as POSITIONAL unless another kind is given.
 */
data class Param(val key: String, val kind: ParamKind = ParamKind.POSITIONAL)
