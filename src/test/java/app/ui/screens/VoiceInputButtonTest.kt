package app.ui.screens

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.platform.LocalContext
import app.strings.StringResources
import com.soltevel.shell.MainActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class VoiceInputButtonTest {
    /** Runs the scene's coroutines on the test thread, so presses and timeouts interleave in order. */
    private class Pump : CoroutineDispatcher() {
        private val tasks = LinkedBlockingQueue<Runnable>()

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            tasks.add(block)
        }

        fun runFor(ms: Long) {
            val end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(ms)
            while (true) {
                val left = end - System.nanoTime()
                if (left <= 0) break
                tasks.poll(left, TimeUnit.NANOSECONDS)?.run()
            }
            while (true) (tasks.poll() ?: break).run()
            ShadowLooper.idleMainLooper()
        }
    }

    @After
    fun clearMicrophone() = ShadowAudioRecord.clearSource()

    @Test
    fun holdRecordsAndReleaseTranscribes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recognizer = ComponentName("org.example.speech", "org.example.speech.Recognizer")
        shadowOf(activity.packageManager).apply {
            addServiceIfNotPresent(recognizer)
            addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        // The microphone hears one block of samples, then silence until the recorder stops.
        val spoken = ByteArray(640) { (it * 7).toByte() }
        var heard = false
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                if (!heard) {
                    heard = true
                    spoken.copyInto(audioData, offsetInBytes)
                    return spoken.size
                }
                return try {
                    Thread.sleep(5)
                    0
                } catch (e: InterruptedException) {
                    -1
                }
            }
        })

        val states = mutableListOf<Boolean>()
        val texts = mutableListOf<String>()
        val pump = Pump()
        val scene = ImageComposeScene(100, 100, coroutineContext = pump) {
            CompositionLocalProvider(LocalContext provides activity) {
                VoiceInputButton(true, StringResources(), { texts += it }, { states += it }, {})
            }
        }
        scene.render()
        pump.runFor(50)

        scene.sendPointerEvent(PointerEventType.Press, Offset(20f, 20f))
        pump.runFor(300)
        assertEquals(listOf(true), states)
        scene.sendPointerEvent(PointerEventType.Release, Offset(20f, 20f))
        pump.runFor(50)
        assertEquals(listOf(true, false), states)

        // The recording reaches the device's recognizer as 16 kHz mono PCM, without the WAV header.
        val speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val intent = speech.lastRecognizerIntent
        assertEquals(16000, intent.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0))
        @Suppress("DEPRECATION")
        val source = intent.getParcelableExtra<ParcelFileDescriptor>(RecognizerIntent.EXTRA_AUDIO_SOURCE)!!
        assertArrayEquals(spoken, ParcelFileDescriptor.AutoCloseInputStream(source).use { it.readBytes() })

        speech.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("你好")) })
        assertEquals(listOf("你好"), texts)
        scene.close()
    }
}
