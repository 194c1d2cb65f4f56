package app.ui.screens

/** Immutable snapshot of the update check state. */
data class UpdateCheckUiState(
    val summary: String,
    val hasUpdate: Boolean,
    val readyToInstall: Boolean,
    val autoCheck: Boolean,
    val autoDownload: Boolean,
)
