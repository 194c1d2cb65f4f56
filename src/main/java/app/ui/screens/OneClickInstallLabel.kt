/*
 * Draws a white one-click-install label in the small label style for a button row; the Chinese
 * text is fixed, not taken from string resources.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.OneClickInstallLabel() {
    Text(
        text = "一键安装",
        color = Color.White,
        style = MaterialTheme.typography.labelSmall
    )
}
