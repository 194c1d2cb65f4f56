/*
 * Draws a 36dp outlined add-person icon, tinted with the theme's icon color and centered in a Box.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/**
 * 新建 Agent 对话框图标。
 */
@Composable
fun AddPersonIcon() {
    Box(contentAlignment = Alignment.Center) {
        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            Icons.Outlined.PersonAdd,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = ThemeColors2.iconTint(),
        )
    }
}
