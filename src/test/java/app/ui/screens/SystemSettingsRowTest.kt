/*
 * Composes SystemSettingsRow with false as its first argument and an output path, taps the grant
 * text, and reads the started intent through Robolectric's shadow application. It checks three
 * things: the all-files-access settings action, a package: URI for this app, and the new-task
 * flag.
 */
package app.ui.screens

import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The output-directory row: when the folder is not writable, its grant button opens all-files access. */
@RunWith(RobolectricTestRunner::class)
class SystemSettingsRowTest {
    @Test
    fun grantOnANotWritableOutputOpensAllFilesAccess() {
        val app = RuntimeEnvironment.getApplication()
        val state = SettingsState(ApiProvider.OPENAI, "", "", "")
        val view = ComposeView(app)
        // The trailing () calls the composable that SystemSettingsRow returns.
        view.setContent { Column { SystemSettingsRow(false, app, state, mutableStateOf("/data/out"))() } }
        view.png()
        assertTrue(view.tapText(state.strings.grantAccess))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", started.action)
        assertEquals("package:" + app.packageName, started.dataString)
        // The view is built on the application, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from a non-activity context.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
