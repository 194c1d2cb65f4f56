/*
 * Draws the go-to-settings label text in the accent color, at labelSmall size and semibold weight,
 * inside a button's RowScope content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.accentColor

/** Label inside a TextButton of the system settings. */
@Composable
fun RowScope.TextButtonLabel(settings: SettingsState) {
    Text(
        text = settings.strings.goToSettings,
        color = accentColor(),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall
    )
}
