/*
 * Shows the localized name of the current agent language mode as semibold themed text inside a
 * row, taking each label from the settings strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors2

@Composable
internal fun RowScope.AgentModeLabel(state: SettingsState) {
    // The when has no else branch, so a new language mode will not compile until a label is added
    // here.
    val text = when (state.agentLanguageMode) {
        AgentLanguageMode.FOLLOW_UI -> state.strings.followUi
        AgentLanguageMode.CHINESE -> state.strings.agentChinese
        AgentLanguageMode.ENGLISH -> state.strings.agentEnglish
    }
    Text(text, color = ThemeColors2.textColor(), fontWeight = FontWeight.SemiBold)
}
