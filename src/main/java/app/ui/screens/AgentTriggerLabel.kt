/*
 * Draws the person icon, a 4dp gap and the addHumanTouch label as the row content of a button,
 * taking the text from the settings' strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the agent triggers panel's outlined button: person icon and label.
 */
@Composable
fun RowScope.AgentTriggerLabel(settings: SettingsState) {
    Icon(Icons.Outlined.Person, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    // The text comes from settings.strings, so it follows whatever language those settings carry.
    Text(settings.strings.addHumanTouch, style = MaterialTheme.typography.labelSmall)
}
