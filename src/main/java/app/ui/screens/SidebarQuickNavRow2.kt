/*
 * Draws one row with a small settings gear and the localized settings label. The row is padded
 * horizontally by the theme's shared dimension and 10 dp vertically, and it has no click handler
 * of its own.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2 as ThemeColors

@Composable
private fun SidebarQuickNavRow2(strings: StringResources) {
    val horizontalPadding = Theme.Dimens.horizontalPadding

    Row(
        modifier = Modifier
            .padding(horizontal = horizontalPadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon carries no content description, so accessibility services read only the text
        // label beside it.
        Icon(
            imageVector = Icons.Outlined.Settings,
            contentDescription = null,
            tint = ThemeColors.primaryColor(),
            modifier = Modifier.size(18.dp)
        )
        // Leaves a 6 dp gap between the 18 dp icon and the label.
        Spacer(Modifier.width(6.dp))
        // The label uses the secondary text color and the small label style, while the icon keeps
        // the primary color.
        Text(strings.settings, color = ThemeColors.secondaryTextColor(), style = MaterialTheme.typography.labelSmall)
    }
}
