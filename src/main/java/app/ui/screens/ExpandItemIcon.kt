/*
 * Draws a 28 dp icon centred in a Box and tinted with the theme's secondary text colour. Its null
 * content description marks it as decorative for accessibility services.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

@Composable
internal fun ExpandItemIcon(icon: ImageVector) {
    // The Box centres the icon within whatever space the caller gives it.
    Box(contentAlignment = Alignment.Center) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = ThemeColors2.textSecondary(),
        )
    }
}
