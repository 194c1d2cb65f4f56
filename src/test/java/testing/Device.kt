// Stand-ins for the device under the launcher and the tests (not part of the app): its microphone, speech service and
// recorder, the permission to record, and FileProvider's roots for each test's files folder.
package testing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.media.MediaRecorder
import android.speech.RecognitionService
import androidx.core.content.FileProvider
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource

/** [ms] of a quiet 440 Hz tone, as the microphone hears it: 16 kHz mono 16-bit PCM. */
fun tone(ms: Long) = ByteArray(ms.toInt() * 32).also { pcm ->
    for (k in 0 until pcm.size / 2) {
        val v = (1000 * Math.sin(2 * Math.PI * 440 * k / 16000)).toInt()
        pcm[2 * k] = v.toByte()
        pcm[2 * k + 1] = (v shr 8).toByte()
    }
}

/**
 * The device's recorder: stopped, the file it was given holds the microphone's tone for the time it recorded, and the
 * device's player knows that file's length.
 */
@Implements(MediaRecorder::class)
class DeviceRecorder : ShadowMediaRecorder() {
    private var started = 0L

    @Implementation
    override fun start() {
        super.start()
        started = System.currentTimeMillis()
    }

    @Implementation
    override fun stop() {
        super.stop()
        val ms = System.currentTimeMillis() - started
        File(outputPath).writeBytes(tone(ms))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(outputPath), ShadowMediaPlayer.MediaInfo(ms.toInt(), 0))
    }
}

/** The device's microphone (a quiet 440 Hz tone at the pace of a real one), its speech service and the permission to record. */
fun deviceServices(app: Application) {
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    val recognizer = ComponentName("device.speech", "device.speech.Recognizer")
    shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
    shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
    ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            val n = sizeInBytes / 2 * 2
            tone(n / 32L).copyInto(audioData, offsetInBytes)
            return try { Thread.sleep(n / 32L); n } catch (e: InterruptedException) { -1 }
        }
    })
}


/**
 * Each test's app has a files folder of its own, while androidx's FileProvider keeps the roots it read first for the
 * whole run: they are read again for each test.
 */
class FileProviderRoots : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
