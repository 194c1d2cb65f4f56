/*
 * Renders a workspace-files section: a header row with an optional refresh button, then either an
 * empty-state message or one MemoryItemCard per item. All labels come from state.strings. The
 * open, edit and delete callbacks are handed to each card unchanged, so the panel keeps no state
 * of its own.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2 as ThemeColors
import markdown.SectionHeader

@Composable
fun AgentWorkspaceFilesPanel(
    state: SettingsState,
    workspaceItems: List<FrameworkItem>,
    onRefresh: (() -> Unit)?,
    onOpen: ((FrameworkItem) -> Unit)?,
    onEdit: ((FrameworkItem) -> Unit)?,
    onDelete: ((FrameworkItem) -> Unit)?
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SectionHeader(state.strings.workspaceFiles)
        // The weighted spacer takes the free width, pushing the refresh button to the row's right
        // end.
        Spacer(Modifier.weight(1f))
        // A null onRefresh hides the button entirely rather than showing a disabled one.
        if (onRefresh != null) {
            IconButton(
                onClick = onRefresh,
                modifier = Modifier.size(28.dp)
            ) {
                Icon(Icons.Default.Refresh, state.strings.forceRefresh)
            }
        }
    }
    if (workspaceItems.isEmpty()) {
        Text(
            state.strings.noWorkspaceDocuments,
            style = MaterialTheme.typography.bodySmall,
            color = ThemeColors.secondaryTextColor()
        )
    } else {
        // Keying by item.name keeps each card's composition state with its item when items are
        // added, removed or reordered.
        workspaceItems.forEach { item ->
            key(item.name) {
                MemoryItemCard(
                    item = item,
                    onOpen = onOpen,
                    onEdit = onEdit,
                    onDelete = onDelete,
                    strings = state.strings
                )
            }
        }
    }
}
