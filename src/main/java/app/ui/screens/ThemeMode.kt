package app.ui.screens

/** Light, dark, or follow the system setting; saved by name in `DataPaths.CONFIG/theme_mode`. */
enum class ThemeMode {
    Light,
    Dark,
    System,
}
