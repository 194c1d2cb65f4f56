package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.SpeechRecognizer
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.soltevel.shell.ShellApplication
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSpeechRecognizer
import testing.DeviceRecorder
import testing.deviceServices
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app's MainActivity under Robolectric and drives it from the command line:
 * after the intro it writes out/screen-0.png; then each argument is one step, and after step N it writes
 * out/screen-N.png. Steps: `tap:<visible text>`, `tap:<x>,<y>` (pixels), `scroll:<x>,<y>,<notches>`, `type:<text>` (into the focused
 * field), `key:enter`, `back`, `wait:<ms>`; and what the device does: `pick:<file>` answers the picker (or camera) the app
 * started with that file, `hold:<visible text>,<ms>` presses and holds, `say:<text>` is the speech recognizer's transcript of
 * the last recording. The microphone hears a quiet tone, which the recorder also writes. Properties: start.out (folder, default target/start), start.intro (ms, default 3000),
 * start.data (default target/start-data): the app's data folder (files, preferences) kept from run to run, copied
 * into the Robolectric app before the Application starts ([StartApplication]) and back after the last step.
 */
fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // The Robolectric sandbox loads its own copy of the classes, so the steps travel as a property.
    System.setProperty("start.steps", args.joinToString("\u0000"))
    val result = JUnitCore().run(Start::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** The app as the launcher starts it: the saved data folder is put in place before the app's own start, as on a device. */
class StartApplication : ShellApplication() {
    override fun onCreate() {
        val saved = File(System.getProperty("start.data", "target/start-data"))
        if (saved.isDirectory) saved.copyRecursively(dataDir, overwrite = true)
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = StartApplication::class, shadows = [DeviceRecorder::class])
class Start {
    @Test
    fun run() {
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        val steps = System.getProperty("start.steps", "").split("\u0000").filter { it.isNotEmpty() }
        val saved = File(System.getProperty("start.data", "target/start-data"))
        val dataDir = RuntimeEnvironment.getApplication().dataDir
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.soltevel.shell.MainActivity") as Class<out Activity>
        // The device's shared storage, which the all-files access check looks at.
        ShadowEnvironment.addExternalDir(File(dataDir, "sdcard").path)
        deviceServices(RuntimeEnvironment.getApplication())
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
                "wait" -> {
                    // The app's main-looper clock moves on with the time that passes, so its timers and delayed work run.
                    val end = System.currentTimeMillis() + arg.toLong()
                    var last = System.currentTimeMillis()
                    while (last < end) {
                        settle(view, 0)
                        val now = System.currentTimeMillis()
                        ShadowLooper.idleMainLooper(now - last, java.util.concurrent.TimeUnit.MILLISECONDS)
                        last = now
                    }
                }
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
            activity.contentResolver.openOutputStream(out)!!.use { file.inputStream().copyTo(it) }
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
