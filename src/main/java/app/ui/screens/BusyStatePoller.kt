package app.ui.screens

import androidx.compose.runtime.MutableState
import app.shell.util.ShellHelpers
import kotlinx.coroutines.delay

/**
 * Holds busyState true only while access is still required, checking every second.
 */
class BusyStatePoller(private val busyState: MutableState<Boolean>) {
    suspend fun run() {
        // Re-check once a second while the flag is set and access is still needed.
        while (busyState.value) {
            if (!ShellHelpers.needsAllFilesAccess()) break
            delay(1000)
        }
        // Reached after either exit: the flag was cleared elsewhere, or access is no longer
        // needed.
        busyState.value = false
    }
}
