package launcher

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.system.exitProcess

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

/**
 * Starts the app's MainActivity under Robolectric and drives it from the command line:
 * after the intro it writes out/screen-0.png; then each argument is one step, and after step N it writes
 * out/screen-N.png. Steps: `tap:<visible text>`, `tap:<x>,<y>` (pixels), `scroll:<x>,<y>,<notches>`, `type:<text>` (into the focused
 * field), `key:enter`, `back`, `wait:<ms>`; and what the device does: `pick:<file>` answers the picker (or camera) the app
 * started with that file, `hold:<visible text>,<ms>` presses and holds, `say:<text>` is the speech recognizer's transcript of
 * the last recording. The microphone hears a quiet tone, which the recorder also writes. Properties: start.out (folder, default target/start), start.intro (ms, default 3000),
 * start.data (default target/start-data): the app's data folder (files, preferences) kept from run to run, copied
 * into the Robolectric app before the Activity starts and back after the last step.
 */
fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // The Robolectric sandbox loads its own copy of the classes, so the steps travel as a property.
    System.setProperty("start.steps", args.joinToString("\u0000"))
    val result = JUnitCore().run(Start::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [DeviceRecorder::class])
class Start {
    @Test
    fun run() {
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val steps = System.getProperty("start.steps", "").split("\u0000").filter { it.isNotEmpty() }
        val saved = File(System.getProperty("start.data", "target/start-data"))
        val dataDir = RuntimeEnvironment.getApplication().dataDir
        if (saved.isDirectory) saved.copyRecursively(dataDir, overwrite = true)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.soltevel.shell.MainActivity") as Class<out Activity>
        // The device's shared storage, which the all-files access check looks at.
        ShadowEnvironment.addExternalDir(File(dataDir, "sdcard").path)
        device()
        val activity = Robolectric.buildActivity(type).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(view, System.getProperty("start.intro", "3000").toLong())
        shot(view, File(out, "screen-0.png"))
        steps.forEachIndexed { i, step ->
            val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> {
                    val xy = Regex("""(\d+(?:\.\d+)?),(\d+(?:\.\d+)?)""").matchEntire(arg)
                    if (xy != null) view.tap(xy.groupValues[1].toFloat(), xy.groupValues[2].toFloat())
                    else check(view.tapText(arg)) { "no visible text \"$arg\" on screen-$i.png" }
                }
                "scroll" -> {
                    val (x, y, dy) = arg.split(",").map { it.toFloat() }
                    view.scroll(x, y, dy)
                }
                "type" -> view.type(arg)
                "key" -> { check(arg == "enter") { "unknown key \"$arg\" (key:enter)" }; view.type("\n") }
                "back" -> activity.onBackPressed()
                "wait" -> settle(view, arg.toLong())
                "pick" -> pick(activity, File(arg))
                "hold" -> {
                    val (label, ms) = arg.substringBeforeLast(",") to arg.substringAfterLast(",").toLong()
                    val c = checkNotNull(view.nodeShowing(label)) { "no visible text \"$label\" on screen-$i.png" }.boundsInRoot.center
                    view.touch(c.x, c.y, true)
                    settle(view, ms)
                    view.touch(c.x, c.y, false)
                }
                "say" -> shadowOf(checkNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer()) { "nothing is listening (hold the mic first)" })
                    .triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(arg)) })
                else -> error("unknown step \"$step\" (tap:, scroll:, type:, key:enter, back, wait:, pick:, hold:, say:)")
            }
            settle(view, 600)
            shot(view, File(out, "screen-${i + 1}.png"))
        }
        saved.deleteRecursively()
        dataDir.copyRecursively(saved, overwrite = true)
    }

    /** The device's microphone (a quiet 440 Hz tone at the pace of a real one), its speech service and the permission to record. */
    private fun device() {
        val app = RuntimeEnvironment.getApplication()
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
     * Answers the activity the app last started for a result as the system would with [file]: a picker gets a content Uri
     * serving its bytes, the camera finds it written to the Uri it was given.
     */
    private fun pick(activity: Activity, file: File) {
        check(file.isFile) { "no file $file" }
        val request = checkNotNull(shadowOf(activity).nextStartedActivityForResult) { "the app is waiting for no picker" }
        if (request.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            @Suppress("DEPRECATION")
            val out = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            file.copyTo(File(out.path!!), overwrite = true)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            return
        }
        val uri = Uri.parse("content://device.documents/document/${Uri.encode(file.name)}")
        shadowOf(activity.contentResolver).registerInputStream(uri, file.inputStream())
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Lets posted work, coroutines and animations run for [ms], drawing frames meanwhile. */
    private fun settle(view: ComposeView, ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper()
            view.png()
            Thread.sleep(40)
        } while (System.currentTimeMillis() < end)
    }

    private fun shot(view: ComposeView, file: File) {
        file.writeBytes(view.png())
        println("wrote $file")
    }
}
