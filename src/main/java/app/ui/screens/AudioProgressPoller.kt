package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Polls audio playback progress every 500 ms and pushes it to the Compose state holders.
 *
 * Stops and clears [playing] once the track at [path] is no longer playing.
 */
class AudioProgressPoller(
    private val playing: MutableState<Boolean>,
    private val path: MutableState<String>,
    private val progress: MutableState<Float>,
) {
    suspend fun poll() {
        while (playing.value && path.value.isNotEmpty()) {
            val audio = AudioPlayback.INSTANCE
            val pv = path.value
            val pos = synchronized(audio) {
                // Another track is now current, so this one reports position 0.
                if (AudioPlayback.currentTrackPath != pv) return@synchronized 0
                // A failing position query counts as 0 instead of ending the loop.
                try { AudioPlayback.mediaPlayer?.getCurrentPosition() ?: 0 } catch (_: Exception) { 0 }
            }
            // Floor of 1 avoids division by zero; e.g. pos 1500 over 3000 gives 0.5.
            val dur = AudioPlayback.playbackState.coerceAtLeast(1)
            progress.value = pos.toFloat() / dur.toFloat()
            val currentPath = path.value
            val still = synchronized(audio) { AudioPlayback.currentTrackPath == currentPath && AudioPlayback.mediaPlayer?.isPlaying == true }
            if (!still) { playing.value = false; break }
            delay(500)
        }
    }
}
