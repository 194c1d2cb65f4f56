package app.download

/** A plugin's state in the plugin manager. */
enum class PluginStatus {
    NOT_INSTALLED,
    INSTALLED,
    ACTIVE
}
