/*
 * Builds the security rules settings section as a title plus four rounded full-width cards.
 * Tapping the first card toggles an expanded flag. Two remembered lookups feed that card: trusted
 * peers from DefaultsHolder and, only while expanded, PromptFirewall's trusted entries, and both
 * go to SecurityRulesItem. The second and third cards are static, and the fourth toggles its own
 * flag for SecurityRulesSectionContent2.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.cardContainerColor
import com.soltevel.kernel.security.PromptFirewall
import markdown.SectionHeader as SectionTitle
import app.framework.DefaultsHolder
import app.theme.Dimens
import app.strings.StringResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as Colors
import app.theme.secondaryTextColor

@Composable
fun SecurityRulesSection(s: StringResources) {
    SectionTitle(s.securityRules)
    // This flag also keys the entries lookup, so collapsing drops the list and each expand fetches
    // it again.
    var isTrustedExpanded by remember { mutableStateOf(false) }
    // Every remember keyed on it re-reads the rules; the rows' taps only record the chosen entry,
    // so nothing in this section bumps it.
    var version by remember { mutableStateOf(0) }
    // The peer list is cached across recompositions, and toggling the card does not refresh it.
    val trustedRules = remember(version) {
        DefaultsHolder.peers().filter { it.trusted }
    }
    
    // 读取信任名单（仅在展开时）
    val trustedEntries = remember(isTrustedExpanded, version) {
        if (isTrustedExpanded) PromptFirewall.listTrusted() else emptyList()
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable { isTrustedExpanded = !isTrustedExpanded },
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = cardContainerColor()
    ) {
        // The selection holder starts null and is remembered here, so a recorded choice survives
        // recomposition but resets when the section leaves composition.
        SecurityRulesItem(s, trustedRules, isTrustedExpanded, trustedEntries, remember { mutableStateOf<Any?>(null) })
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = cardContainerColor()
    ) {
        SecurityRulesSectionBody(s)
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = cardContainerColor()
    ) {
        SecurityRuleContent(s)
    }

    // This flag is independent of isTrustedExpanded; it changes only the fourth card and starts no
    // lookup.
    var isTrustedListExpanded by remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable { isTrustedListExpanded = !isTrustedListExpanded },
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = cardContainerColor()
    ) {
        SecurityRulesSectionContent2(s, isTrustedListExpanded)
    }

}

/**
 * Static card body: a 20dp themed security icon, then a column with the section name at 14sp
 * medium and the framework trust list text at 12sp in the secondary color.
 */
@Composable
fun SecurityRulesSectionBody(item: StringResources) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(Dimens.sectionPadding)
    ) {
        Icon(
            imageVector = Icons.Outlined.Security,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Colors.securityTint
        )

        Spacer(Modifier.width(Dimens.iconSpacing))

        // weight(1f) gives the text the row width left after the icon and spacer, so long strings
        // wrap within it.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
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
