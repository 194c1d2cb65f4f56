/*
 * Draws a mode's icon centered in a box. The icon is tinted with the primary theme color when
 * selected and the inactive color otherwise, and it uses the mode's label as its accessibility
 * description.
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
import app.agent.chat.AgentMode
import app.theme.ThemeColors2 as ThemeColors

@Composable
internal fun ModeItemIcon(
    icon: ImageVector,
    item: AgentMode,
    selected: Boolean
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // Fixed at 28 dp. The box adds no size or padding of its own, so it only wraps this icon.
        Icon(
            imageVector = icon,
            contentDescription = item.label,
            tint = if (selected) ThemeColors.primaryColor() else ThemeColors.inactiveColor(),
            modifier = Modifier.size(28.dp)
        )
    }
}
