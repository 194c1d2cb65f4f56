package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as Colors
import app.theme.Dimens
import app.strings.StringResources
import app.theme.secondaryTextColor

@Composable
fun SecurityRulesSectionBody(item: StringResources) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(Dimens.sectionPadding)
    ) {
        // Decorative icon: with a null description, accessibility services read only the two
        // texts.
        Icon(
            imageVector = Icons.Outlined.Security,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Colors.securityTint
        )

        Spacer(Modifier.width(Dimens.iconSpacing))

        // Weight 1f gives the texts whatever width is left after the 20 dp icon and the spacer. A
        // long subtitle then wraps instead of pushing the row past its padding.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            // Sizes are in sp, so they still scale with the user's font setting.
            Text(
                text = item.securityRules,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = item.frameworkTrustList,
                fontSize = 12.sp,
                color = secondaryTextColor()
            )
        }
    }
}
