package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns at once when refreshing is false; otherwise it suspends while RefreshState runs on the
 * IO dispatcher.
 */
internal suspend fun StateRefreshEffect(refreshing: Boolean, state: MutableState<String?>) {
    if (!refreshing) return
    withContext(Dispatchers.IO) {
        RefreshState(state)
    }
}
