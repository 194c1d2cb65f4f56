/*
 * Supplies a button label showing the localized "go to settings" text in semibold, in the theme's
 * accent colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors2

internal class TextButtonLabelContent(private val params: SettingsState) {
    /**
     * Takes a RowScope, which matches the receiver of a button's content slot.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            params.strings.goToSettings,
            color = ThemeColors2.accent(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
