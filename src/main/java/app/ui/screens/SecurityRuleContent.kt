/*
 * Draws one horizontal row: a 20dp shield icon in the theme's primary color, then two stacked
 * lines of text from the supplied string resources. The upper line is a 14sp medium-weight title
 * and the lower line is a 12sp line in the secondary text color. All spacing and colors come from
 * the app theme.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.secondaryTextColor
import app.theme.Theme as AppTheme

@Composable
internal fun SecurityRuleContent(info: StringResources) {
    Row(
        modifier = Modifier.padding(AppTheme.Spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative for accessibility services, so
        // only the two text lines beside it are announced.
        Icon(Icons.Outlined.Shield, null, Modifier.size(20.dp), tint = AppTheme.Colors.primary)
        Spacer(Modifier.width(AppTheme.Spacing.small))
        // Weight 1f gives the text column whatever row width is left after the fixed icon and
        // spacer, so long strings wrap inside the row.
        Column(Modifier.weight(1f)) {
            Text(info.securityRules, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text(info.frameworkTrustList, fontSize = 12.sp, color = secondaryTextColor())
        }
    }
}
