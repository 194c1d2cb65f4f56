/*
 * Draws a collapsible settings header: a folder icon, the security-rules title and description,
 * and an arrow that follows the expanded flag. When expanded is true, the rules content animates
 * in below the header through AnimatedVisibility. The composable keeps no state of its own, so the
 * caller owns expanded and decides when it changes.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import app.strings.StringResources
import app.theme.Theme

@Composable
internal fun SecurityRulesSectionContent2(
    strings: StringResources,
    expanded: Boolean
) {
    Column(
        modifier = Modifier.padding(Theme.Dimens.sectionPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row holds two fixed 20 dp icons with the text column between them, all
        // centred vertically.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.Folder,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Theme.Colors.accent
            )
            Spacer(modifier = Modifier.width(Theme.Dimens.iconSpacing))
            // Weight 1 makes the text column take all row width left after the icons and spacer,
            // which pushes the arrow icon to the row's end edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = strings.securityRules,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp
                )
                // Secondary color and 12 sp give the description less emphasis than the 14 sp
                // medium-weight title above it.
                Text(
                    text = strings.securityRulesDescription,
                    color = ThemeColors2.secondaryTextColor(),
                    fontSize = 12.sp
                )
            }
            // The arrow points up while expanded and down while collapsed; like the folder icon,
            // its null contentDescription leaves it unannounced to accessibility services.
            Icon(
                imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ThemeColors2.secondaryTextColor()
            )
        }
        // AnimatedVisibility animates the rules in and out whenever expanded changes, instead of
        // adding or removing them instantly; with its default transitions that is a fade combined
        // with an expand or shrink.
        AnimatedVisibility(visible = expanded) {
            SecurityRulesSectionContent(strings)
        }
    }
}
