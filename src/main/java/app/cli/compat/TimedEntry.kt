package app.cli.compat

/** A value with the time it was stored (epoch milliseconds). */
data class TimedEntry<T>(
    val value: T,
    val timestamp: Long = System.currentTimeMillis(),
)
