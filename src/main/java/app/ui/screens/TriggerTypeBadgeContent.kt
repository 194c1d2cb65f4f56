package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import com.soltevel.kernel.trigger.TriggerEngine

/** The type badge of a trigger row: "scheduled" for CRON, "human" for the daily schedule. */
fun TriggerTypeBadgeContent(trigger: TriggerEngine.Trigger, settings: SettingsState): @Composable () -> Unit = {
    val cron = trigger.type == TriggerEngine.TriggerType.CRON
    Text(
        if (cron) settings.strings.scheduled else settings.strings.human,
        Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
        color = if (cron) Theme.Colors.cronAccent else Theme.Colors.eventAccent,
        fontSize = 9.sp,
    )
}
