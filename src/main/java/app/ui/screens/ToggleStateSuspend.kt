/*
 * Sends an on or off request for the flag and keeps a non-blank reply as the status text. It then
 * records the new enabled value.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private suspend fun applyToggleState(
    enabled: Boolean,
    statusTextState: MutableState<String>,
    isEnabledState: MutableState<Boolean>
) {
    requestToggle(if (enabled) "on" else "off").let {
        // A blank reply keeps the previous status text
        if (!it.isBlank()) {
            statusTextState.value = it
        }
    }
    // Set after the request returns, whatever the reply was.
    isEnabledState.value = enabled
}
