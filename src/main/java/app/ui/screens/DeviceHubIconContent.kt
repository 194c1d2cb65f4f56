/*
 * Draws the outlined device-hub icon at 16 dp, centered in a Box and tinted with the theme's icon
 * tint color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeviceHub
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

@Composable
fun DeviceHubIconContent() {
    Box(contentAlignment = Alignment.Center) {
        // The null contentDescription makes accessibility services treat the icon as decorative,
        // so nothing is announced for it.
        Icon(
            Icons.Outlined.DeviceHub,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = ThemeColors2.iconTint()
        )
    }
}
