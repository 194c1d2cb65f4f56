package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import com.soltevel.kernel.session.AttachmentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays [path] in the one process-wide player, or pauses it when it is the track playing now. Another track playing
 * is stopped first. [AudioPlayback.playbackState] holds the track's duration in ms, which the progress poller reads.
 */
fun toggleAudioPlayback(playing: MutableState<Boolean>, path: String) {
    synchronized(AudioPlayback.INSTANCE) {
        val current = AudioPlayback.mediaPlayer
        if (playing.value && AudioPlayback.currentTrackPath == path && current != null) {
            try { current.pause() } catch (_: Exception) {}
            playing.value = false
            return
        }
        if (AudioPlayback.currentTrackPath == path && current != null) {
            current.start()
            playing.value = true
            return
        }
        try { current?.stop() } catch (_: Exception) {}
        try { current?.release() } catch (_: Exception) {}
        AudioPlayback.mediaPlayer = null
        AudioPlayback.currentTrackPath = null
        val player = MediaPlayer()
        try {
            player.setDataSource(path)
            player.prepare()
            player.start()
        } catch (_: Exception) {
            player.release()
            playing.value = false
            return
        }
        AudioPlayback.mediaPlayer = player
        AudioPlayback.currentTrackPath = path
        AudioPlayback.playbackState = player.duration
        player.setOnCompletionListener { playing.value = false }
        playing.value = true
    }
}

/**
 * Makes a remote (http) voice attachment playable: puts its downloaded copy's path into [playable]. A local path is
 * already playable and is left as it is; a failed download leaves it empty.
 */
suspend fun prepareAudioSource(data: AttachmentData, playable: MutableState<String>, context: Context) {
    if (!data.path.startsWith("http")) return
    withContext(Dispatchers.IO) { fetchAttachment(context, data) }?.let { playable.value = it }
}
