package app.ui.screens

import androidx.compose.runtime.MutableState
import com.soltevel.kernel.DataPaths
import kotlinx.coroutines.delay

/** Refreshes the output path every two seconds. */
class OutputPoller(private val state: MutableState<String>) {
    /**
     * Never returns on its own; it ends when the calling coroutine is cancelled at the delay.
     */
    suspend fun poll() {
        while (true) {
            state.value = DataPaths.OUTPUT
            delay(2_000)
        }
    }
}
