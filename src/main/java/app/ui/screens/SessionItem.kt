/*
 * Lays out one session as a row whose controls depend on selectionMode. Outside selection a tap
 * runs onClick and three icon buttons call onRename, onArchive and onDelete. In selection a
 * checkbox appears, a tap toggles instead, and the buttons are hidden. What each callback does is
 * left to the caller.
 */
package app.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

/**
 * One session row of the history sidebar: title and preview; a tap opens it (or toggles it in
 * selection mode), a long press starts selection, and the icons ask to rename or delete it or archive it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SessionItem(
    session: SessionRecord,
    onClick: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    selectionMode: Boolean,
    isSelected: Boolean,
    onToggle: () -> Unit,
    onLongPress: () -> Unit,
    onArchive: () -> Unit,
) {
    // Only the tap target switches with selectionMode; a long press always calls onLongPress, even
    // while already selecting.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = if (selectionMode) onToggle else onClick, onLongClick = onLongPress)
            .padding(start = 40.dp, end = 4.dp, top = 2.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (selectionMode) {
            // The checkbox ignores the value it is given and calls onToggle, so the caller's
            // isSelected stays the only source of the checked state.
            Checkbox(checked = isSelected, onCheckedChange = { onToggle() })
        }
        Column(Modifier.weight(1f)) {
            Text(session.title, color = ThemeColors2.textColor(), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Sessions with a blank preview get a single-line row with only the title.
            if (session.preview.isNotBlank()) {
                Text(session.preview, color = ThemeColors2.secondaryText(), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Hiding the action buttons while selecting means a tap on the row can only toggle it.
        if (!selectionMode) {
            IconButton(onClick = onRename, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Outlined.Edit, "\u91cd\u547d\u540d", Modifier.size(16.dp), tint = ThemeColors2.secondaryText())
            }
            IconButton(onClick = onArchive, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Outlined.Archive, "\u5f52\u6863", Modifier.size(16.dp), tint = ThemeColors2.secondaryText())
            }
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) {
                Icon(Icons.Outlined.Delete, "\u5220\u9664", Modifier.size(16.dp), tint = ThemeColors2.secondaryText())
            }
        }
    }
}
