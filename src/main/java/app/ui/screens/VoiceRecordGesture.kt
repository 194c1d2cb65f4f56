/*
 * Handles one press-and-hold voice recording inside a pointer input scope. On the first press it
 * checks the audio permission and that the holder has no recorder. It then starts a MediaRecorder
 * that writes AAC audio into an MPEG-4 file under DataPaths.RECORDINGS. The pointer is followed
 * until release, and a drag up or to the left cancels. On release, recordings under 300 ms are
 * discarded; longer ones are stopped and handed to onAttachmentReady.
 */
package app.ui.screens

import android.Manifest
import android.content.Context
import android.media.MediaRecorder
import android.widget.Toast
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.session.AttachmentData
import app.permissions.PermissionRequestLauncher
import app.strings.StringResources
import java.io.File

internal suspend fun AwaitPointerEventScope.handleVoiceRecordGesture(
    hasAudioPermission: Boolean,
    requestAudioPermission: PermissionRequestLauncher,
    audioRecorderHolder: AudioRecorderHolder,
    context: Context,
    strings: StringResources,
    onRecordingStateChanged: (Boolean) -> Unit,
    onAttachmentReady: (AttachmentData) -> Unit,
    isRecordingState: MutableState<Boolean>,
    isButtonPressedState: MutableState<Boolean>
) {
    // Without permission, the press only launches the request, so the user has to press again
    // after granting it.
    val downEvent = awaitFirstDown()
    if (!hasAudioPermission) {
        requestAudioPermission.launch(Manifest.permission.RECORD_AUDIO)
        return
    }
    // A recorder still in the holder makes this press fail with a message, and the held recorder
    // is left as it is.
    if (audioRecorderHolder.recorder != null) {
        Toast.makeText(
            context,
            strings.recordingFailed,
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    var recorder: MediaRecorder? = null
    var outputFile: File
    val recordingsDirectory = File(DataPaths.RECORDINGS)
    recordingsDirectory.mkdirs()
    outputFile = File(recordingsDirectory, "voice_${System.currentTimeMillis()}.m4a")
    // A recorder that fails during configuration is released and dropped
    try {
        recorder = MediaRecorder()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioSamplingRate(44100)
        recorder.setAudioEncodingBitRate(128000)
        recorder.setOutputFile(outputFile.absolutePath)
    } catch (e: Exception) {
        try { recorder?.release() } catch (ignored: Exception) {}
        recorder = null
    }
    // prepare and start run only if configuration succeeded. The holder is filled only after start
    // returns, so any failure leaves it empty.
    val started = recorder != null && try {
        recorder.prepare()
        recorder.start()
        audioRecorderHolder.recorder = recorder
        audioRecorderHolder.outputFile = outputFile
        audioRecorderHolder.startTime = System.currentTimeMillis()
        true
    } catch (e: Exception) {
        false
    }
    if (!started) {
        try { recorder?.release() } catch (ignored: Exception) {}
        try { outputFile.delete() } catch (ignored: Exception) {}
        Toast.makeText(
            context,
            strings.recordingFailed,
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    isRecordingState.value = true
    isButtonPressedState.value = true
    onRecordingStateChanged(true)
    val initialX = downEvent.position.x
    val initialY = downEvent.position.y
    var cancelled = false
    while (true) {
        val event = awaitPointerEvent()
        val change = event.changes.firstOrNull() ?: break
        val offsetY = change.position.y - initialY
        val offsetX = change.position.x - initialX
        // Dragging up or to the left far enough cancels the recording
        if (offsetY < -80f || offsetX < -120f) {
            onRecordingStateChanged(false)
            cancelled = true
        }
        if (change.changedToUp()) {
            break
        }
    }
    isRecordingState.value = false
    isButtonPressedState.value = false
    onRecordingStateChanged(false)
    if (cancelled) {
        audioRecorderHolder.discard()
        return
    }
    // The duration is measured from the start time stored in the holder. It becomes 0 if the
    // holder's recorder was cleared meanwhile, and that case then falls under the short-recording
    // check.
    val durationMs = if (audioRecorderHolder.recorder != null) {
        System.currentTimeMillis() - audioRecorderHolder.startTime
    } else {
        0L
    }
    // For example, a 250 ms press is discarded with a message, while 300 ms or more is kept.
    if (durationMs < 300L) {
        audioRecorderHolder.discard()
        Toast.makeText(
            context,
            strings.tooShortToSend,
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    val activeRecorder = audioRecorderHolder.recorder
    var stoppedFile: File? = null
    if (activeRecorder != null) {
        // The holder is cleared before stop, so even if stop throws, a later press does not find a
        // stale recorder.
        audioRecorderHolder.recorder = null
        try {
            activeRecorder.stop()
            activeRecorder.release()
            stoppedFile = audioRecorderHolder.outputFile
            audioRecorderHolder.outputFile = null
            if (stoppedFile == null || !stoppedFile.exists() || stoppedFile.length() <= 0L) {
                stoppedFile = null
            }
        } catch (stopError: Exception) {
            try { activeRecorder.release() } catch (ignored: Exception) {}
            val failedFile = audioRecorderHolder.outputFile
            audioRecorderHolder.outputFile = null
            if (failedFile != null) {
                try { failedFile.delete() } catch (ignored: Exception) {}
            }
            stoppedFile = null
        }
    }
    if (stoppedFile != null) {
        val file = stoppedFile
        // Passes "audio", the absolute path, "audio/mp4", the file name, its byte length, the
        // measured duration and "m4a".
        onAttachmentReady(
            AttachmentData(
                "audio",
                file.absolutePath,
                "audio/mp4",
                file.name,
                file.length(),
                durationMs,
                "m4a"
            )
        )
    }
}
