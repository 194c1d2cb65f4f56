/*
 * Shows the createAgent text in bold accent color as the content of a sidebar action row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors

@Composable
fun RowScope.SidebarActionLabel(s: StringResources) {
    Text(s.createAgent, color = ThemeColors.accent,
        fontWeight = FontWeight.Bold)
}
