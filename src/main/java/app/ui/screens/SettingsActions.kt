/*
 * Holds the two trigger dialogs and an id generator. Each public dialog keeps its own pair of text
 * states and passes them, with a kind number, to the shared TriggerDialog. That dialog builds one
 * submit action from onConfirm, the two states and the kind, and enables confirm only when both
 * fields hold text. Either dialog's fields start empty again whenever it enters composition.
 */
package app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.strings.StringResources
import app.theme.Shapes
import app.theme.ThemeColors2
import java.util.concurrent.atomic.AtomicLong

/** The trigger dialogs of the settings sheet: cron (first) and daily schedule (second). */
object SettingsActions {
    /**
     * The counter is process-wide and only grows, so two ids made in the same millisecond still
     * differ in their last part.
     */
    @JvmField
    val counter = AtomicLong(0)

    /** A trigger id such as "cron_1700000000000_1". */
    @JvmStatic
    fun newId(prefix: String): String = "${prefix}_${System.currentTimeMillis()}_${counter.incrementAndGet()}"

    /** Cron trigger: expression and action; confirm hands (id, expression, action) to onConfirm. */
    @Composable
    fun FirstDialog(strings: StringResources, onDismiss: () -> Unit, onConfirm: (String, String, String) -> Unit) {
        // Remembered state lives only while the dialog is shown; reopening it starts with both
        // fields empty.
        val expression = remember { mutableStateOf("") }
        val action = remember { mutableStateOf("") }
        // Kind 0 marks the cron trigger for SubmitSettingAction.
        TriggerDialog(strings, strings.cronScheduledTask, expression, action, 0, onDismiss, onConfirm) {
            CronTriggerDialogContent(strings, expression, action)
        }
    }

    /** Schedule trigger: window parameters and action. */
    @Composable
    fun SecondDialog(strings: StringResources, onDismiss: () -> Unit, onConfirm: (String, String, String) -> Unit) {
        val window = remember { mutableStateOf("") }
        val action = remember { mutableStateOf("") }
        // Kind 1 marks the schedule trigger; the layout is shared with the cron dialog and only
        // the body and title differ.
        TriggerDialog(strings, strings.addHumanTouch, window, action, 1, onDismiss, onConfirm) {
            LifetimeTriggerDialogContent(strings, window, action)
        }
    }

    @Composable
    private fun TriggerDialog(
        strings: StringResources,
        title: String,
        first: MutableState<String>,
        second: MutableState<String>,
        kind: Int,
        onDismiss: () -> Unit,
        onConfirm: (String, String, String) -> Unit,
        body: @Composable () -> Unit,
    ) {
        // The action is rebuilt only when onConfirm changes. It is given the MutableState holders,
        // not their current strings.
        val submit = remember(onConfirm) { SubmitSettingAction(onConfirm, first, second, kind) }
        // Tapping outside and the cancel button both call onDismiss. Confirm only runs submit, and
        // nothing here closes the dialog after it.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = body,
            confirmButton = {
                Button(
                    onClick = { submit.invoke() },
                    enabled = first.value.isNotBlank() && second.value.isNotBlank(),
                    shape = RoundedCornerShape(Shapes.medium),
                    colors = ButtonDefaults.buttonColors(containerColor = ThemeColors2.accent()),
                ) { LifetimeTriggerButtonContent(strings).invoke(this) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(strings.cancel) } },
        )
    }
}
