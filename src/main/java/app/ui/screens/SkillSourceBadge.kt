/*
 * Draws a small tag that reads core when the item's source is exactly "core" and the plugin label
 * otherwise, each in its own theme color.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme as AppTheme

@Composable
internal fun SkillSourceBadge(item: FrameworkItem, labels: StringResources) {
    val isCore = item.source == "core"
    Text(
        if (isCore) labels.core else labels.pluginType,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
        fontSize = 10.sp,
        color = if (item.source == "core") AppTheme.Colors.coreLabelColor else AppTheme.Colors.externalLabelColor,
    )
}
