/*
 * Shows one tool entry as a header row with its name, an optional English name and summary, a
 * delete button and an expand indicator, plus a panel beneath it. The caller owns both
 * MutableStates: the delete button only writes this card into toggleState, and expanded drives the
 * chevron and the AnimatedVisibility panel. Nothing here changes expanded itself, so opening and
 * closing the panel must be handled by the caller.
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
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.icons.outlined.Terminal
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColorsHelper

/** 工具行 - 展开查看详情. */
@Composable
fun AgentToolsRow(
    agentCard: FrameworkItem,
    agentName: String,
    toggleState: MutableState<FrameworkItem?>,
    agentModel: SettingsState,
    expanded: MutableState<Boolean>
) {
    Column(
        modifier = androidx.compose.ui.Modifier.padding(AppTheme.Spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row lines up the icon, text block and buttons on their vertical centre.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description, so accessibility services treat it as
            // decoration.
            Icon(
                Icons.Outlined.Terminal, null,
                modifier = androidx.compose.ui.Modifier.size(16.dp), tint = AppTheme.Colors.accent
            )
            Spacer(androidx.compose.ui.Modifier.width(AppTheme.Spacing.small))
            // weight(1f) gives the text column all the leftover width, which pushes the delete
            // button and chevron to the right edge.
            Column(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(agentName, color = ThemeColorsHelper.primaryText(), fontSize = 14.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Medium)
                    // The English name appears only when it is present and differs from the
                    // displayed name, so the same text is never shown twice.
                    if (agentCard.enName != null && agentCard.enName != agentName) {
                        Spacer(androidx.compose.ui.Modifier.width(4.dp))
                        // The non-null assertion relies on the null check in the condition above.
                        Text(agentCard.enName!!, color = ThemeColorsHelper.secondaryText(), fontSize = 10.sp)
                    }
                }
                // A blank summary is skipped entirely, so no empty line takes up space.
                if (!agentCard.summary.isBlank()) {
                    // maxLines = 1 keeps a long summary from growing the row.
                    Text(agentCard.summary, color = ThemeColorsHelper.secondaryText(), fontSize = 12.sp, maxLines = 1)
                }
            }
            // Tapping delete does not remove anything here; it records this card in toggleState so
            // the caller can act on it.
            IconButton(
                onClick = { toggleState.value = agentCard },
                modifier = androidx.compose.ui.Modifier.size(28.dp)
            ) { Icon(Icons.Outlined.Delete, agentModel.strings.delete, androidx.compose.ui.Modifier.size(16.dp), tint = ThemeColorsHelper.secondaryText()) }
            // The chevron only reflects the current expanded value; it has no click handler of its
            // own.
            Icon(
                if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                null, modifier = androidx.compose.ui.Modifier.size(18.dp), tint = ThemeColorsHelper.secondaryText()
            )
        }
        // The tool panel animates in and out whenever expanded changes.
        AnimatedVisibility(visible = expanded.value) {
            ToolPoolPanelAnimatedContent(agentCard)
        }
    }
}
