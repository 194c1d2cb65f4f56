/*
 * Fills a row-scoped button with a 16 dp schedule icon, a 4 dp gap and the localized add-scheduled
 * label in small label type.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.AgentTriggersButtonContent(state: SettingsState) {
    // The null content description means accessibility services read only the text label beside
    // the icon.
    Icon(Icons.Outlined.Schedule, null, Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text(state.strings.addScheduled, style = MaterialTheme.typography.labelSmall)
}
