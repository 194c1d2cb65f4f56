/*
 * Runs press-and-release voice recording inside one awaitEachGesture loop, reading only the first
 * pointer. A press arms the launcher under "voice" and starts recording. A release disarms it. If
 * releaseState was set, it stops and builds text; otherwise it only stops an active recording.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.permission.PermissionRequestLauncher
import app.strings.StringResources

private suspend fun PointerInputScope.PointerGestureLoop(
        enabled: Boolean,
        callbacks: PermissionRequestLauncher,
        handler: AudioRecorderHolder,
        context: Context,
        gestureFlow: StringResources,
        onTap: (() -> Unit) -> Unit,
        onLongPress: (() -> Unit) -> Unit,
        pressState: MutableState<Boolean>,
        releaseState: MutableState<Boolean>
    ) {
        VoiceRecordGesture@ awaitEachGesture {
            while (true) {
                val event = awaitPointerEvent()
                // Only changes[0] is read, so a second finger is ignored.
                val change = event.changes[0]
                if (change.pressed) {
                    // pressState turns repeated pressed events into a single start per press.
                    if (!pressState.value) {
                        pressState.value = true
                        callbacks.arm("voice")
                        // A recording that is already running is stopped first, so two never
                        // overlap.
                        if (handler.isRecording()) handler.stop()
                        handler.start("voice")
                    }
                } else if (pressState.value) {
                    pressState.value = false
                    if (releaseState.value) {
                        releaseState.value = false
                        callbacks.disarm("voice")
                        if (handler.isRecording()) handler.stop()
                        callbacks.buildText("voice", context)
                    } else {
                        callbacks.disarm("voice")
                        if (handler.isRecording()) {
                            handler.stopIfActive("voice")
                        }
                    }
                }
            }
        }
    }
