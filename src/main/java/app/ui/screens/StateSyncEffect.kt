/*
 * Runs syncState on the IO dispatcher and suspends until it returns, unless enabled is false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StateSyncEffect(enabled: Boolean, mutableState: MutableState<Boolean>) {
    if (!enabled) return
    withContext(Dispatchers.IO) {
        syncState(mutableState)
    }
}
