/*
 * Sets the loading flag to true, fetches model info for the device profile on the IO dispatcher,
 * stores the result, then clears the flag.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MutableState<Boolean>.loadResult(state: MutableState<String>) {
    value = true
    val info = withContext(Dispatchers.IO) {
        val profile = AndroidPlatformBridge.osInfoProvider().collectProfile()
        NativeLlama.getModelInfo(profile)
    }
    state.value = info
    value = false
}
