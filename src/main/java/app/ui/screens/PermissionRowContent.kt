/*
 * Lays out the body of the permission card. A shield icon and the level name and description come
 * first, all tinted by the caller. Three risk-category lines follow. The granted flag picks
 * between the trusted and standard texts. Only the level name, its description and the mid-risk
 * line depend on granted; the low-risk and high-risk lines always show the same strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
internal fun PermissionRowContent(strings: StringResources, granted: Boolean, tint: Color) {
    Column(modifier = Modifier.padding(Theme.Dimens.cardPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative, so it has no content description; the level name beside it
            // carries the meaning.
            Icon(Icons.Outlined.Shield, contentDescription = null,
                modifier = Modifier.size(24.dp), tint = tint)
            Spacer(Modifier.width(Theme.Dimens.spacing))
            // weight(1f) gives the text column all row width left after the 24dp icon and the
            // spacer, so long descriptions wrap instead of pushing past the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (granted) strings.trustedLevel
                    else strings.standard,
                    color = tint,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = if (granted) strings.trustedDescription
                    else strings.standardDescription,
                    color = ThemeColors2.secondaryText(),
                    fontSize = 12.sp
                )
            }
        }
        // Separates the level header from the risk lines below it.
        Spacer(Modifier.height(Theme.Dimens.spacing))
        Text(
            text = strings.lowRiskDescription,
            color = Theme.Colors.labelText,
            fontSize = 12.sp
        )
        // The mid-risk line uses the level tint because it is the one risk line whose text depends
        // on granted.
        Text(
            text = if (granted) strings.midRiskTrustedDescription
            else strings.midRiskStandardDescription,
            color = tint,
            fontSize = 12.sp
        )
        // The high-risk line reads the same at either level and uses the muted hint colour.
        Text(strings.highRiskDescription,
            color = Theme.Colors.hintText, fontSize = 12.sp)
    }
}
