/*
 * Shows the registered triggers as a list, followed by two buttons that each open a registration
 * dialog. An integer counter held in remembered state is the refresh key: the list comes from
 * TriggerEngine.list() and is read again only when that counter changes. Each row receives a
 * callback that increments the counter. Both dialogs receive the same counter state, plus their
 * own visibility flag, through TriggerRegistrationLambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2 as ThemeColorsHelper
import app.theme.Theme as AppTheme
import com.soltevel.kernel.trigger.TriggerEngine
import markdown.SectionHeader

object AgentTriggersPanel {
    @Composable
    fun Content(state: SettingsState, viewModel: SettingsViewModel) {
        SectionHeader(state.strings.scheduledTasksAndTriggers)

        // The counter is kept as a MutableState object so it can be handed to
        // TriggerRegistrationLambda, while the delegated var below reads and writes that same
        // value locally.
        val refreshCount = remember { mutableStateOf(0) }
        var registerRefresh by refreshCount
        val showCronDialog = remember { mutableStateOf(false) }
        val showWsDialog = remember { mutableStateOf(false) }

        // Re-read the trigger list whenever the refresh counter changes
        val triggers = remember(registerRefresh) { TriggerEngine.list() }

        // With no triggers, a placeholder text and a spacer appear in place of the list, and the
        // buttons still render below.
        if (triggers.isEmpty()) {
            Text(
                state.strings.noTriggers,
                color = ThemeColorsHelper.textColor(),
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(AppTheme.Spacing.b))
        } else {
            triggers.forEach { trigger ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 2.dp),
                    shape = RoundedCornerShape(AppTheme.Shapes.b),
                    color = ThemeColorsHelper.surfaceColor(),
                    tonalElevation = 0.dp,
                    shadowElevation = 0.dp
                ) {
                    // Incrementing the counter changes the key, for example from 0 to 1, so the
                    // next recomposition calls TriggerEngine.list() again and drops rows that are
                    // gone.
                    AgentTriggerRow(trigger, state, { registerRefresh += 1 })
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.Spacing.b),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons use weight(1f), so the row splits its width equally between them, with
            // the spacing between.
            OutlinedButton(onClick = { showCronDialog.value = true }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(AppTheme.Shapes.b)) { AgentTriggersButtonContent(state) }
            OutlinedButton(onClick = { showWsDialog.value = true }, modifier = Modifier.weight(1f), shape = RoundedCornerShape(AppTheme.Shapes.b)) { AgentTriggerLabel(state) }
        }

        if (showCronDialog.value) {
            // Confirm registers the cron trigger, bumps the counter so the list is re-read, then
            // closes; dismiss only closes.
            SettingsActions.FirstDialog(state.strings, { showCronDialog.value = false }, TriggerRegistrationLambda(refreshCount, showCronDialog, 0))
        }
        // Same pattern as the first dialog, registering a daily schedule trigger.
        if (showWsDialog.value) {
            // This dialog gets the same counter state as the first one, so a confirm here also
            // makes the shared list reload.
            SettingsActions.SecondDialog(state.strings, { showWsDialog.value = false }, TriggerRegistrationLambda(refreshCount, showWsDialog, 1))
        }

    }
}
