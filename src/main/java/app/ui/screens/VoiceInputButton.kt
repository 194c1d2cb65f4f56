package app.ui.screens

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.util.rememberActivityResultLauncher
import kotlinx.coroutines.delay

/**
 * Self-contained voice-input button (microphone glyph). Hold to record, release
 * to transcribe and forward the recognised text to [onRecorded].
 *
 * @param enabled currently not read by the button
 * @param resources localized strings for accessibility labels
 * @param onRecordStateChanged reports whether audio capture is currently active
 * @param onRecorded forwards the transcribed text to the input field
 * @param onTick forwards elapsed recording time (ms) to the overlay label
 */
@Composable
fun VoiceInputButton(
    enabled: Boolean,
    resources: StringResources,
    onRecorded: (String) -> Unit,
    onRecordStateChanged: (Boolean) -> Unit,
    onTick: (Long) -> Unit
) {
    val ctx = LocalContext.current
    // Remembered so one recorder instance survives recomposition and is discarded once, when the
    // button leaves composition.
    val recorder = remember { AudioRecorderHolder() }
    val pressed = remember { mutableStateOf(false) }
    val recording = remember { mutableStateOf(false) }
    val elapsedMs = remember { mutableStateOf(0L) }
    // Rebuilt only when the context or the string resources change.
    val onPermissionResult = remember(ctx, resources) {
        { granted: Boolean -> if (!granted) Toast.makeText(ctx, resources.connectionFailed, Toast.LENGTH_SHORT).show() }
    }
    val permissionLauncher = rememberActivityResultLauncher(ActivityResultContracts.RequestPermission(), onPermissionResult)

    // Read at each press, before the pointer handler decides between prompting and recording.
    val permGranted = {
        ctx.checkSelfPermission(
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Leaving composition mid-press still releases the recorder.
    DisposableEffect(Unit) { onDispose { recorder.discard() } }

    val isRecording = recording.value
    // Keyed on the flag: turning recording off cancels the polling loop and resets the counter to
    // 0.
    LaunchedEffect(isRecording) {
        if (!isRecording) {
            elapsedMs.value = 0L
            return@LaunchedEffect
        }
        // Runs until the key changes or the button leaves composition, reporting about ten times
        // per second.
        while (true) {
            delay(100L)
            elapsedMs.value = recorder.elapsedMs()
            onTick(elapsedMs.value)
        }
    }

    // ── Mic button ──────────────────────────────────────────────────────
    val bg = if (pressed.value) ThemeColors2.accent.copy(alpha = 0.12f) else Color.Transparent
    val tint = if (pressed.value) ThemeColors2.accent else ThemeColors2.iconTint

    Box(
        modifier = Modifier
            .size(44.dp)
            .background(bg, CircleShape)
            .pointerInput(Unit) {
                fun startRecording() {
                    // Without permission this press only shows the system prompt; recording never
                    // starts on it.
                    if (!permGranted()) {
                        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        return
                    }
                    // On failure the flag stays false, so the polling loop below exits at its
                    // first 10 ms timeout.
                    try {
                        recorder.start(ctx)
                    } catch (e: Exception) {
                        Toast.makeText(ctx, resources.voiceStartFailed, Toast.LENGTH_SHORT).show()
                        return
                    }
                    recording.value = true
                    onRecordStateChanged(true)
                }

                fun stopAndTranscribe() {
                    // The result can be null or empty; nothing is transcribed then.
                    val wav = recorder.stop()
                    recording.value = false
                    onRecordStateChanged(false)
                    if (wav != null && wav.isNotEmpty()) {
                        // The callback may carry text, an error, or both, and each is handled on
                        // its own.
                        SpeechTranscriber(ctx, wav) { text, err ->
                            if (text != null) onRecorded(text)
                            if (err != null) Toast.makeText(ctx, err, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                // One coroutine handles the entire press-to-release cycle.
                // Waiting happens in 10ms slices so that an external stop of
                // the recording also ends the press.
                awaitPointerEventScope {
                    while (true) {
                        val down = awaitFirstDown()
                        // Consumed so other gesture handlers do not react to the same press.
                        down.consume()
                        pressed.value = true

                        // ── Permission check ─────────────────
                        if (!permGranted()) {
                            startRecording()  // shows permission prompt
                            waitForUpOrCancellation()
                            pressed.value = false
                            stopAndTranscribe()
                            continue
                        }

                        // ── Start recording ──────────────────
                        startRecording()

                        // ── Poll until finger releases ────────
                        while (true) {
                            // Wait up to 10ms for a release event.
                            val result = withTimeoutOrNull(10L) {
                                // The Initial pass delivers the event here before Main-pass
                                // handlers see it.
                                val evt = awaitPointerEvent(PointerEventPass.Initial)
                                if (evt.type == PointerEventType.Release) {
                                    // An event with no changes yields null and is treated like a
                                    // timeout.
                                    return@withTimeoutOrNull evt.changes.firstOrNull()
                                }
                                return@withTimeoutOrNull null
                            }

                            // pressed false on the released change means the finger has lifted.
                            if (result != null && !result.pressed) {
                                // Clean release detected
                                break
                            }
                            // Both a timeout and a non-release event give null, so an external
                            // stop can end the press even while the finger is moving.
                            if (result == null && !recording.value) {
                                // Recording killed by external stop (send/clear abort)
                                // — break out of the loop immediately
                                break
                            }
                            // Otherwise a move event or a timeout: keep polling
                        }

                        // ── Stop and transcribe ───────────────
                        pressed.value = false
                        // Reached after a release or an external stop.
                        stopAndTranscribe()
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            Icons.Outlined.Mic,
            contentDescription = resources.voiceInput,
            tint = tint,
            modifier = Modifier.size(24.dp)
        )
    }
}
