/*
 * Holds one event; level defaults to INFO, timestamp to creation milliseconds.
 */
package app.cli.commands

data class NotifyEvent(
    val type: EventType,
    val text: String,
    val level: LogLevel = LogLevel.INFO,
    val timestamp: Long = System.currentTimeMillis()
)
