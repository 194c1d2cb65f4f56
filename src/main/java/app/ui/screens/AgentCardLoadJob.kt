/*
 * Runs one agent-card load by waiting for pairing off the main thread, then writes the outcome
 * into the caller's state holders.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun agentCardLoadJob(
    agent: SettingsState,
    isLoading: MutableState<Boolean>,
    statusText: MutableState<String>,
    progress: MutableState<Float?>,
    hasFailed: MutableState<Boolean>,
    isDone: MutableState<Boolean>
) {
    isLoading.value = true
    statusText.value = agent.strings.loadingStatus
    progress.value = 0.0f

    // pairingWaitEffect runs on the IO dispatcher and returns a success flag plus the status
    // message to show.
    val (success, statusMsg) = withContext(Dispatchers.IO) {
        pairingWaitEffect(progress)
    }

    // Clearing progress to null after the wait drops the determinate value that was set to zero at
    // the start.
    progress.value = null
    statusText.value = statusMsg
    if (success) {
        hasFailed.value = false
        isDone.value = true
    } else {
        // On failure isDone keeps its earlier value; only hasFailed changes.
        hasFailed.value = true
    }
    // isLoading is cleared last, once every other field holds the final result.
    isLoading.value = false
}
