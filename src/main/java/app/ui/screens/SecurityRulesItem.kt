/*
 * Renders a security rules card: a header row with a shield icon, the title, a count of trusted
 * framework devices and an expand or collapse arrow, and below it a rules section shown only while
 * expanded. The card holds no state of its own; expanded comes from the caller, and the selection
 * state is passed through unchanged to the section.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.framework.FrameworkPeer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2
import app.theme.Dimens
import app.theme.ThemeColors2 as Colors
import app.strings.StringResources

@Composable
fun SecurityRulesItem(
    texts: StringResources,
    items: List<FrameworkPeer>,
    expanded: Boolean,
    entries: List<String>,
    selection: MutableState<Any?>
) {
    Column(
        modifier = Modifier
            .padding(Dimens.contentPadding)
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                imageVector = Icons.Outlined.VerifiedUser,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Colors.iconAccent
            )
            Spacer(
                modifier = Modifier.width(Dimens.itemSpacing)
            )

            // Weight 1f gives the text column all space left between the two icons, which pushes
            // the arrow to the row's end.
            Column(modifier = Modifier.weight(1f)) {

                Text(
                    text = texts.securityRules,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp
                )

                Text(
                    text = String.format(texts.trustedFrameworkDevices, items.size),
                    fontSize = 12.sp,
                    color = ThemeColors2.secondaryTextColor()
                )

            }

            // The arrow points up while expanded and down while collapsed, following the flag
            // passed in.
            Icon(
                imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ThemeColors2.secondaryTextColor()
            )

        }

        // The section animates in and out when expanded changes instead of appearing abruptly.
        AnimatedVisibility(
            visible = expanded
        ) {
            // The peers go in as rules, the string list as paired devices and the string resources
            // under the chatState name.
            SecurityRulesSectionContent3(
                rules = items,
                pairedDevices = entries,
                chatState = texts,
                selectedRuleState = selection
            )
        }

    }
}
