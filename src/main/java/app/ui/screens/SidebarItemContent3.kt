/*
 * Draws one sidebar entry in a wide or a compact layout, chosen by `wide`, while `selected`
 * switches its colors, font weight and markers. The wide layout puts the key, the label and, for
 * the selected entry only, a trailing chevron in one row. The compact layout drops the label and
 * stacks the key above an icon looked up from the key. The function keeps no state, so the caller
 * supplies both flags on every recomposition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.SmartToy
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.accentColor
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import app.theme.Theme as AppTheme

@Composable
internal fun SidebarItemContent3(key: String, label: String, wide: Boolean, selected: Boolean) {
    if (wide) {
        Row(
            modifier = Modifier.padding(horizontal = AppTheme.Spacing.medium, vertical = AppTheme.Spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The key uses the accent color when selected and the secondary color otherwise, the
            // same as in the compact layout, so the key looks alike at both widths.
            Text(key, color = if (selected) accentColor() else secondaryTextColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.width(AppTheme.Spacing.small))
            // Weight 1f lets the label take the remaining width, which pushes the chevron against
            // the trailing edge.
            Column(Modifier.weight(1f)) {
                Text(
                    label, color = if (selected) primaryTextColor() else secondaryTextColor(), fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
            // The chevron is emitted only for the selected entry, so unselected rows end at the
            // label.
            if (selected) Icon(Icons.Outlined.ChevronRight, null, Modifier.size(16.dp), tint = accentColor())
        }
    } else {
        // Compact layout: key above an icon chosen by the key
        Column(
            modifier = Modifier.padding(vertical = AppTheme.Spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(key, color = if (selected) accentColor() else secondaryTextColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // A fixed 2dp gap separates the key from the icon in the compact stack.
            Spacer(Modifier.height(2.dp))
            // The icon is picked by exact string match on the key: "01" gives SmartToy, "02" gives
            // Hub, and any other key, such as "03" or an empty string, falls back to Tune.
            Icon(
                imageVector = when (key) {
                    "01" -> Icons.Outlined.SmartToy
                    "02" -> Icons.Outlined.Hub
                    else -> Icons.Outlined.Tune
                },
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (selected) accentColor() else secondaryTextColor(),
            )
        }
    }
}
