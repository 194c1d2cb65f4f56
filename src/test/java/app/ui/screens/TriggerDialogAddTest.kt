/*
 * Confirms the cron and schedule dialogs by invoking SubmitSettingAction directly, without
 * composing them, over a fresh data folder. Each confirm must register a TriggerEngine trigger
 * with its kind's id prefix, type and expression, bump the shared refresh counter and hide its
 * dialog. All triggers are removed at the end because TriggerEngine is global.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.trigger.TriggerEngine
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TriggerDialogAddTest {

    @Test
    fun confirmingTheCronAndScheduleDialogsRegistersTriggersAndClosesThem() {
        DataPaths.init(Files.createTempDirectory("trigger-dialogs").toFile())
        val refresh = mutableStateOf(0)
        val cronVisible = mutableStateOf(true)
        val scheduleVisible = mutableStateOf(true)

        // The dialogs' confirm buttons run SubmitSettingAction over their two fields.
        SubmitSettingAction(TriggerRegistrationLambda(refresh, cronVisible, 0), mutableStateOf("0 9 * * *"), mutableStateOf("morning summary"), 0).invoke()
        SubmitSettingAction(TriggerRegistrationLambda(refresh, scheduleVisible, 1), mutableStateOf("08:00-22:00,count=3"), mutableStateOf("say hi"), 1).invoke()

        // Only the part of each id before the first underscore is compared: cron for the first
        // trigger and chat for the second.
        val added = TriggerEngine.list().map { Triple(it.id.substringBefore('_'), it.type, it.expression) }
        assertEquals(
            listOf(Triple("cron", TriggerEngine.TriggerType.CRON, "0 9 * * *"), Triple("chat", TriggerEngine.TriggerType.SCHEDULE, "08:00-22:00,count=3")),
            added,
        )
        // Each confirm increments refresh once, so two confirms leave it at 2.
        assertEquals(2, refresh.value)
        assertFalse(cronVisible.value || scheduleVisible.value)
        TriggerEngine.list().forEach { TriggerEngine.remove(it.id) }
    }
}
