/*
 * Renders the guide, attribution and licence screens into ComposeViews on a Robolectric activity
 * and drives them with tapText. Its result is asserted, so a missing text fails the step. The
 * guide opens and closes its root-access dialog and sends the USB debugging entry to the developer
 * settings. The attribution and licence screens each wait for text loaded in the background, then
 * close through their back callback.
 */
package app.ui.guide

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import app.strings.AppStrings
import app.ui.screens.AttributionScreen
import app.ui.screens.LicenseScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    @Test
    fun guideOpensItsDetailAndAttributionShowsItsText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val strings = AppStrings.strings
        var closed = false
        val guide = ComposeView(activity)
        // The callback only sets closed.
        guide.setContent { GuideScreen { closed = true } }
        guide.png()
        assertTrue(guide.tapText(strings.rootAccess))
        guide.png()
        // The root guide's dialog repeats its description; the close button dismisses it.
        assertTrue(guide.tapText(strings.close))
        guide.png()
        assertTrue(guide.tapText(strings.usbDebugging))
        // Tapping the USB debugging entry starts the developer settings screen.
        assertTrue(shadowOf(activity.application).nextStartedActivity?.action == android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)

        val attribution = ComposeView(activity)
        attribution.setContent { AttributionScreen { closed = true } }
        // The text is read from res/raw in the background: wait for it to show.
        val end = System.currentTimeMillis() + 10_000
        // Tapping doubles as a check that the text has appeared. Each round idles the main looper
        // so background results reach the screen.
        while (!attribution.tapText("The app itself is licensed under AGPL-3.0.")) {
            assertTrue("attribution text not shown", System.currentTimeMillis() < end)
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertTrue(attribution.tapText(strings.back))
        assertTrue(closed)

        // The licence page, titled with the licence's name, shows the licence from res/raw until its back arrow.
        var licenseClosed = false
        val license = ComposeView(activity)
        license.setContent { LicenseScreen(strings) { licenseClosed = true } }
        while (!license.tapText("GNU Affero General Public License")) {
            // This wait uses the earlier deadline plus 10 seconds, so both waits together get 20
            // seconds from the first one's start.
            assertTrue("licence text not shown", System.currentTimeMillis() < end + 10_000)
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // The title joins the licence label and AGPL-3.0 with a middle dot.
        assertTrue(license.tapText("${strings.license} \u00b7 AGPL-3.0"))
        assertTrue(license.tapText(strings.back))
        assertTrue(licenseClosed)
    }
}
