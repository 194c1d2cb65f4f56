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

@Composable
fun SecurityRulesSection(s: StringResources) {
    SectionTitle(s.securityRules)
    var isTrustedExpanded by remember { mutableStateOf(false) }
    // Every remember keyed on it re-reads the rules; the rows' taps only record the chosen entry,
    // so nothing in this section bumps it.
    var version by remember { mutableStateOf(0) }
    // Only trusted rules go to the item, filtered again whenever version changes.
    val trustedRules = remember(version) {
        DefaultsHolder.peers().filter { it.trusted }
    }
    
    // 读取信任名单（仅在展开时）
    val trustedEntries = remember(isTrustedExpanded, version) {
        if (isTrustedExpanded) PromptFirewall.listTrusted() else emptyList()
    }

    // Tapping anywhere on the card toggles it, and collapsing drops the loaded trusted entries.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable { isTrustedExpanded = !isTrustedExpanded },
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        color = cardContainerColor()
    ) {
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

    // Separate from isTrustedExpanded, so the last card opens and closes on its own.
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
