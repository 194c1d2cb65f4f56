/*
 * Fills a button row with an installed marker: an 18dp check icon, a 4dp gap, then the installed
 * label from settings in the small label style.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.InstalledCheckButtonContent(settings: SettingsState) {
    // With no content description, accessibility services announce only the label that follows.
    Icon(
        Icons.Outlined.Check,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(4.dp))
    // The text comes from the strings held in SettingsState.
    Text(
        text = settings.strings.installed,
        style = MaterialTheme.typography.labelSmall
    )
}
