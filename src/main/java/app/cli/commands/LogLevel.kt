package app.cli.commands

/** How a [NotifyEvent] banner is styled. */
enum class LogLevel {
    INFO,
    SUCCESS,
}
