package app.cli.commands

/** What a [NotifyEvent] shows: a banner over the screen, or a message in the chat. */
enum class EventType {
    BANNER,
    MESSAGE,
}
