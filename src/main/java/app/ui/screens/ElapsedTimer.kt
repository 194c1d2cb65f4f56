/*
 * Loops writing elapsed milliseconds into shared state and onTick, measured from the holder's
 * startTime, or 0 while it holds no recorder.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Publishes the elapsed recording time every 100 ms while running is set.
suspend fun ElapsedTimer(
    timer: AudioRecorderHolder,
    onTick: (Long) -> Unit,
    running: MutableState<Boolean>,
    elapsedMillis: MutableState<Long>
) {
    while (true) {
        // Checked only at the loop top, so clearing running stops updates within one 100 ms delay.
        if (!running.value) {
            break
        }
        val startTime: Long
        if (timer.recorder != null) {
            startTime = System.currentTimeMillis() - timer.startTime
        } else {
            startTime = 0L
        }
        elapsedMillis.value = startTime
        onTick.invoke(elapsedMillis.value)
        delay(100)
    }
}
