package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import com.soltevel.kernel.session.AttachmentData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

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
 * Makes a remote (http) voice attachment playable: downloads it once into the cache folder and puts the local path
 * into [playable]. A local path is already playable and is left as it is; a failed download leaves it empty.
 */
suspend fun prepareAudioSource(data: AttachmentData, playable: MutableState<String>, context: Context) {
    if (!data.path.startsWith("http")) return
    val ext = data.path.substringBefore('?').substringAfterLast('.', "m4a").take(5)
    val dir = File(context.cacheDir, "audio").apply { mkdirs() }
    val file = File(dir, "${data.path.hashCode().toUInt()}.$ext")
    val ok = withContext(Dispatchers.IO) {
        if (file.isFile && file.length() > 0) return@withContext true
        try {
            OkHttpClient().newCall(Request.Builder().url(data.path).build()).execute().use { resp ->
                val body = resp.body
                if (!resp.isSuccessful || body == null) return@use false
                file.outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (_: Exception) {
            file.delete()
            false
        }
    }
    if (ok) playable.value = file.absolutePath
}
