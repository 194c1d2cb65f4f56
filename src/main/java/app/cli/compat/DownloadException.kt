package app.cli.compat

/** Arguments as [parseArgs] splits them: the positional ones in order, and `--key value` pairs. */
data class DownloadException(
    val positional: List<String>,
    val named: Map<String, String>,
)
