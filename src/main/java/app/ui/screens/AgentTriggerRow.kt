/*
 * Draws one row per trigger: a type icon, the trigger's name with a tinted type badge, its
 * expression and action, an optional last-fired time, then an enable switch and a remove button.
 * The row reads only the TriggerEngine.Trigger value it is given. The switch and the button change
 * state through TriggerEngine calls keyed by trigger.id and then call refreshState, so the change
 * shows only once the caller rebuilds the row with fresh trigger data. Text comes from
 * settings.strings and colors from the theme objects.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColors
import app.theme.Theme
import com.soltevel.kernel.trigger.TriggerEngine.TriggerType
import com.soltevel.kernel.trigger.TriggerEngine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun AgentTriggerRow(
    trigger: TriggerEngine.Trigger,
    settings: SettingsState,
    refreshState: () -> Unit
) {
    Row(
        modifier = Modifier.padding(Theme.Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // CRON triggers get the clock icon, and every other TriggerType gets the person icon.
        val icon = if (trigger.type == TriggerType.CRON) Icons.Outlined.Schedule else Icons.Outlined.Person
        // Primary tint when the trigger is enabled, secondary when it is disabled.
        val iconTint = if (trigger.enabled) ThemeColors.primary() else ThemeColors.secondary()
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = iconTint
        )
        Spacer(modifier = Modifier.width(Theme.Dimens.spacingSmall))
        // weight(1f) gives this column all the width left after the icon, switch and button, so
        // long text shrinks rather than pushing the controls off the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Text(text = trigger.name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
                Spacer(modifier = Modifier.width(6.dp))
                // Uses the same CRON-or-other split as the icon, with the accent color at 10%
                // alpha as the badge background; the badge text comes from
                // TriggerTypeBadgeContent.
                val labelColor = (if (trigger.type == TriggerType.CRON) Theme.Colors.cronAccent else Theme.Colors.eventAccent).copy(alpha = 0.1f)
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = labelColor,
                    content = TriggerTypeBadgeContent(trigger, settings)
                )
            }
            // Shows the expression, an arrow, then at most the first 40 chars of the action, so a
            // 55-char action is cut to 40; maxLines = 1 keeps it on one line.
            Text(
                text = "${trigger.expression} \u2192 ${trigger.action.take(40)}",
                color = ThemeColors.secondary(),
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1
            )
            val lastFiredAt = trigger.lastFiredAt
            // A lastFiredAt of zero or less hides this line; any other value is read as epoch
            // milliseconds by Date.
            if (lastFiredAt > 0) {
                val stringResources2 = settings.strings
                // Month-day and 24-hour time in the default time zone, with Locale.US digits; the
                // formatter is rebuilt on each composition, and lastFired is a format pattern that
                // receives this text.
                val sdfShort = SimpleDateFormat("MM-dd HH:mm", Locale.US)
                Text(
                    text = String.format(stringResources2.lastFired, sdfShort.format(Date(lastFiredAt))),
                    color = Theme.Colors.hintText,
                    fontSize = 10.sp
                )
            }
        }
        // The new state goes to TriggerEngine, not to a local variable, so checked follows
        // trigger.enabled only after refreshState supplies an updated trigger.
        Switch(
            checked = trigger.enabled,
            onCheckedChange = { on -> if (on) TriggerEngine.enable(trigger.id) else TriggerEngine.disable(trigger.id); refreshState() },
            modifier = Modifier.size(32.dp)
        )
        // Removes the trigger from TriggerEngine by id, then asks the caller to refresh; the close
        // string is the icon's content description.
        IconButton(
            onClick = { TriggerEngine.remove(trigger.id); refreshState() },
            modifier = Modifier.size(28.dp)
        ) {
            Icon(Icons.Outlined.Close, settings.strings.close, Modifier.size(16.dp), tint = ThemeColors.secondary())
        }
    }
}
