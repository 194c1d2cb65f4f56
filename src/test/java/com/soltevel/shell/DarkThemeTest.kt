/*
 * Starts `MainActivity`, reads the brightness of the rendered centre pixel, then opens settings
 * with taps at fixed pixel positions. It turns on the theme switch on the third page and checks
 * that the centre darkens. A second activity is then built in the same test, and its stored
 * `themeMode` must be Dark and it must still render dark. Every tap is followed by `settle`, which
 * pumps the main looper while rendering so Compose catches up.
 */
package com.soltevel.shell

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.screens.ThemeMode
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DarkThemeTest {
    /**
     * Takes the first child of the content view as the app's `ComposeView`, then lets the intro
     * run for 3.5 s.
     */
    private fun start(): Pair<MainActivity, ComposeView> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(view, 3500)
        return activity to view
    }

    private fun settle(view: ComposeView, ms: Long) {
        val end = System.currentTimeMillis() + ms
        // A do-while loop, so the looper is pumped and a frame rendered at least once even when
        // `ms` is zero.
        do {
            ShadowLooper.idleMainLooper()
            view.png()
            Thread.sleep(40)
        } while (System.currentTimeMillis() < end)
    }

    /** The brightness (0–255) of the middle of the main screen, as rendered. */
    private fun middle(view: ComposeView, name: String): Int {
        val png = view.png()
        File("target/$name.png").writeBytes(png)
        val image = ImageIO.read(png.inputStream())
        // `getRGB` gives an ARGB int. The shifts pick red, green and blue, and their mean is
        // returned, so white gives 255 and 0x808080 gives 128.
        val rgb = image.getRGB(image.width / 2, image.height / 2)
        return ((rgb shr 16 and 0xFF) + (rgb shr 8 and 0xFF) + (rgb and 0xFF)) / 3
    }

    @Test
    fun darkSwitchDarkensTheScreenAndStaysAfterRestart() {
        // An external storage directory under the app's data directory is registered before the
        // activity starts.
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        val (_, view) = start()
        assertTrue(middle(view, "theme-light") > 200)
        // The avatar opens the settings; the third page holds the theme switch, at the right of its first row.
        view.tap(75f, 60f)
        settle(view, 600)
        assertTrue(view.tapText("03"))
        settle(view, 600)
        // These coordinates are pixels at the configured xhdpi density: 411 dp is 822 px wide, so
        // x 737 lies near the right edge of the first row.
        view.tap(737f, 172f)
        settle(view, 600)
        assertTrue(view.tapText("Close"))
        settle(view, 600)
        assertTrue(middle(view, "theme-dark") < 60)

        // The second `start` reads whatever state the first activity saved.
        val (again, view2) = start()
        assertEquals(ThemeMode.Dark, again.appState.value.state.value.themeMode)
        assertTrue(middle(view2, "theme-dark-restart") < 60)
    }
}
