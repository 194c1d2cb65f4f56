/*
 * Drives the whole app screen through AppScreen against a local LLM server, with DeviceRecorder
 * registered as a shadow, and presses controls by holding touches on them. One test holds the mic
 * and checks that 16 kHz audio reaches the speech recognizer and that its result fills the input
 * field. It then records a voice note, which is sent on release and plays from its card. The other
 * test checks that a microphone permission granted after the screen opens is used at the next
 * press.
 */
package app.ui.screens

import android.Manifest
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import testing.AppScreen
import testing.DeviceRecorder
import testing.LlmStubRule
import testing.deviceServices

/**
 * Through the input bar: holding the mic transcribes into the field; holding the voice-note button records a
 * note, sent at release, whose card plays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [DeviceRecorder::class])
class VoiceInputButtonTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-voice.log")
    }

    @Test
    fun holdToTalkAndVoiceNote() {
        deviceServices(RuntimeEnvironment.getApplication())
        val screen = AppScreen(stub.port)
        hold(screen, "Voice input")
        // The recording reaches the device's recognizer as 16 kHz mono PCM, without the WAV header.
        val speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val intent = speech.lastRecognizerIntent
        // Defaulting to 0 makes a missing rate extra fail the check.
        assertEquals(16000, intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0))
        @Suppress("DEPRECATION")
        val source = intent.getParcelableExtra<ParcelFileDescriptor>(RecognizerIntent.EXTRA_AUDIO_SOURCE)!!
        // use reads the descriptor's stream to its end and closes it; at least 16000 bytes must
        // arrive.
        assertTrue("no audio", ParcelFileDescriptor.AutoCloseInputStream(source).use { it.readBytes() }.size >= 16000)
        // Delivers a result through the recognizer's shadow; the input field must then show that
        // transcript.
        speech.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("你好")) })
        assertTrue("the transcript is not in the field", screen.until {
            screen.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "你好" }
        })

        hold(screen, "Release to send")
        // single() fails unless exactly one recording file exists.
        val note = File(DataPaths.RECORDINGS).listFiles()!!.single()
        assertTrue("no note card", screen.until { "1\u2033" in screen.texts() })
        // The play button: the clickable left of the duration, at its height.
        val card = screen.boundsOf("1\u2033")
        val play = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }
            .filter { card.center.y in it.top..it.bottom && it.right < card.left }.minBy { it.left }
        screen.view.tap(play.center.x, play.center.y)
        // Playback must report the recorded file's path as the current track with the media player
        // playing.
        assertTrue("the card doesn't play", screen.until { AudioPlayback.currentTrackPath == note.path && AudioPlayback.mediaPlayer.isPlaying })
    }

    @Test
    fun aMicrophoneGrantedAfterTheScreenOpensIsUsedAtTheNextPress() {
        deviceServices(RuntimeEnvironment.getApplication())
        // Denying before the screen is built and granting after it means the press can only
        // succeed if the permission is checked at press time.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = AppScreen(stub.port)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        hold(screen, "Voice input")
        assertNotNull("no recognizer started", ShadowSpeechRecognizer.getLatestSpeechRecognizer())
    }

    /** Holds the control described by [label] for 1.2 s. */
    private fun hold(screen: AppScreen, label: String) {
        // The touch lands at the centre of the control found by its label.
        val at = screen.view.nodeShowing(label)!!.boundsInRoot.center
        screen.view.touch(at.x, at.y, true)
        // Holds for 1200 ms of settling between press and release, then lets 300 ms run for what
        // the release starts.
        screen.settle(1200)
        screen.view.touch(at.x, at.y, false)
        screen.settle(300)
    }
}
