package app.download

/** Where an installed plugin came from. */
enum class PluginCategory {
    BUILTIN,
    MARKETPLACE
}
