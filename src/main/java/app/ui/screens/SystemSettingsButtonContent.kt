/*
 * Renders a bold label in the primary theme color as a RowScope content lambda object, reading the
 * language choice and strings from the given SettingsState.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors2 as ThemeColors

/** Label of the outlined button in the system settings. */
class SystemSettingsButtonContent(
    val settings: SettingsState,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // When useChinese is true the label shows the chineseLanguage string, otherwise
        // englishLanguage; both are read again on each composition.
        val isZh = settings.useChinese
        val stringResources2 = settings.strings
        Text(
            text = if (isZh) stringResources2.chineseLanguage else stringResources2.englishLanguage,
            color = ThemeColors.primary(),
            fontWeight = FontWeight.SemiBold
        )
    }
}
