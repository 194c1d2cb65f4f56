/*
 * Shows a single row with an accent-tinted extension icon followed by the plugins label. The icon
 * and label are centred vertically. No click handling is attached here, so any navigation must
 * come from the caller's modifiers or wrapper.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.theme.ThemeColors2
import app.strings.StringResources

@Composable
internal fun SidebarQuickNavRow(navItem: StringResources) {
    // Horizontal padding follows the shared Dimens value, but the vertical padding is a fixed 10
    // dp.
    Row(
        modifier = Modifier.padding(horizontal = Dimens.rowPaddingHorizontal, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so screen readers announce only the label.
        Icon(
            Icons.Outlined.Extension,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = ThemeColors2.accent(),
        )
        // Keeps a 6 dp gap between the 18 dp icon and the label.
        Spacer(Modifier.width(6.dp))
        Text(
            navItem.plugins,
            color = ThemeColors2.textPrimary(),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
