/*
 * Loads the saved download text for the current on/off setting. It replaces the text state only
 * when that text is non-blank, and always sets the flag.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private suspend fun DownloadStateLoader(
        downloadEnabled: Boolean,
        downloadTextState: MutableState<String>,
        downloadFlagState: MutableState<Boolean>
    ) {
        val saved = DownloadSettingsSource.load("download=${if (downloadEnabled) "on" else "off"}")
        if (!saved.isBlank()) {
            downloadTextState.value = saved
        }
        downloadFlagState.value = downloadEnabled
    }
