package app.ui.screens

/**
 * Light, dark, or follow the system setting; saved by name in `DataPaths.CONFIG/theme_mode`. The settings
 * switch steps through them in this order, so its first tap from the default System gives Dark.
 */
enum class ThemeMode {
    System,
    Dark,
    Light,
}
