package app.cli.compat

/** Where a delegated tribe task stands. */
enum class TaskStatus {
    PENDING,
    ASSIGNED,
    RUNNING,
    COMPLETED,
    FAILED,
    TIMED_OUT,
}
