package launcher

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app's MainActivity under Robolectric and drives it from the command line:
 * after the intro it writes out/screen-0.png; then each argument is one step, and after step N it writes
 * out/screen-N.png. Steps: `tap:<visible text>`, `tap:<x>,<y>` (pixels), `scroll:<x>,<y>,<notches>`, `type:<text>` (into the focused
 * field), `key:enter`, `back`, `wait:<ms>`. Properties: start.out (folder, default target/start), start.intro (ms, default 3000),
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
@Config(qualifiers = "w411dp-h891dp-xhdpi")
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
                else -> error("unknown step \"$step\" (tap:, scroll:, type:, key:enter, back, wait:)")
            }
            settle(view, 600)
            shot(view, File(out, "screen-${i + 1}.png"))
        }
        saved.deleteRecursively()
        dataDir.copyRecursively(saved, overwrite = true)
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
