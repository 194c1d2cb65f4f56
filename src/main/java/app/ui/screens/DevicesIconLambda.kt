/*
 * Draws the outlined Devices icon, 16 dp square and tinted with iconTint(), centred inside a Box.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.iconTint

@Composable
fun DevicesIconLambda() {
    Box(contentAlignment = Alignment.Center) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(Icons.Outlined.Devices, null, Modifier.size(16.dp), tint = iconTint())
    }
}
