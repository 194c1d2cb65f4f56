/*
 * Draws one 30 dp icon, centred in a box and tinted with the theme accent colour, whose vector
 * comes from frameworkIcon.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2 as ThemeColors

@Composable
    internal fun FrameworkCardIcon(contentDescription: String) {
    Box(contentAlignment = Alignment.Center) {
        // frameworkIcon receives the same string that serves as the accessibility label, so the
        // label text also decides which vector is drawn.
        Icon(
            imageVector = frameworkIcon(contentDescription),
            contentDescription = contentDescription,
            modifier = Modifier.size(30.dp),
            tint = ThemeColors.ThemeColorsHelper.accent()
        )
    }
}
