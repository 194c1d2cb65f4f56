/*
 * Asks the app holder to refresh, waits a fixed 2.5 seconds, then copies its sessions into the
 * list state, clears the refreshing flag and reports an empty-history message when nothing
 * arrived.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.framework.AppHolder
import app.strings.StringResources
import kotlinx.coroutines.delay

suspend fun HistoryLoader(
    viewModel: StringResources,
    sessionsState: MutableState<List<Any>>,
    isRefreshingState: MutableState<Boolean>,
    errorState: MutableState<Any?>
) {
    AppHolder.instance?.refresh()
    delay(2500L)

    val hub = AppHolder.instance
    val sessions = hub?.sessions?.toList()
    sessionsState.value = sessions ?: emptyList()
    isRefreshingState.value = false

    // Only an empty result writes the error, and this function never clears it, so an earlier
    // message stays when sessions are found.
    if (sessionsState.value.isEmpty()) {
        errorState.value = viewModel.noEntries
    }

    return Unit
}
