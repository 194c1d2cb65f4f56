/*
 * Renders the agent-tools settings panel: a small heading, then either an empty-state message or
 * one full-width rounded surface per skill item, each hosting an AgentToolsRow. Because the items
 * arrive as a SnapshotStateList, adding or removing skills recomposes the panel. Each row's
 * open/closed flag is remembered locally per item name, while the selected item is owned by the
 * caller and passed unchanged to every row, so setting it from one row is visible to all of them.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Shapes as CornerRadii
import app.theme.Dimens
import app.theme.ThemeColors2

/**
 * Lists the agent's skills. Each row toggles its own expansion, while the panel-level selected
 * item is shared by every row.
 */
internal class AgentToolsPanelContent(
    private val host: SettingsState,
    private val items: SnapshotStateList<SkillItem>,
    private val expanded: MutableState<SkillItem?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Heading text comes from the host's localized strings, so it follows the current
            // language rather than a fixed label.
            Text(
                host.strings.agentTools,
                color = ThemeColors2.textSecondary(),
                fontSize = 11.sp,
                modifier = Modifier.padding(bottom = Dimens.labelGap),
            )
            // With no items, only the heading and this message appear and no rows are built.
            if (items.isEmpty()) {
                Text(
                    host.strings.agentToolsEmpty,
                    color = ThemeColors2.textSecondary(),
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                for (e in items) {
                    val builtin = e.name
                    // Keying by the item's name ties the remembered expansion flag to that item,
                    // not to its slot in the list, so removing an earlier item does not hand its
                    // open state to the next one.
                    key(builtin) {
                        // Each row starts collapsed; the flag survives recomposition but is
                        // dropped once the row leaves composition, so a removed and re-added item
                        // comes back closed.
                        val itemExpanded = remember { mutableStateOf(false) }
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.dp)
                                // Toggles this row's own expanded state.
                                .clickable { itemExpanded.value = !itemExpanded.value },
                            shape = RoundedCornerShape(CornerRadii.listItem),
                            color = ThemeColors2.surface(),
                        ) {
                            // Receives the panel's selected item, which the row's delete button sets,
                            // and this row's own expansion flag.
                            AgentToolsRow(
                                agentCard = e,
                                agentName = builtin,
                                toggleState = expanded,
                                agentModel = host,
                                expanded = itemExpanded,
                            )
                        }
                    }
                }
            }
        }
    }
}
