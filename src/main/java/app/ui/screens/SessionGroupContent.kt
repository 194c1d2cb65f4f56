/*
 * Renders one group of sessions in a column, or a small placeholder line when the group is empty.
 * Each row gets callbacks that open a rename or delete dialog, toggle its selection, or enter
 * selection mode on long press. The selected ids and the selection-mode flag are shared with the
 * caller. Which dialog is open is held in two local states that store a session id. Each dialog's
 * confirm button builds its action from onRename or onDelete together with that id.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

class SessionGroupContent(
    private val sessions: List<SessionRecord>,
    private val onSessionClick: (SessionRecord) -> Unit,
    private val selectedIds: SnapshotStateList<String>,
    private val isSelectionMode: MutableState<Boolean>,
    private val onRename: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val onArchive: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (sessions.isEmpty()) {
                Text(
                    text = "暂无会话",
                    modifier = Modifier.padding(start = 56.dp, bottom = 4.dp),
                    color = ThemeColors2.secondaryText(),
                    fontSize = 12.sp
                )
            } else {
                // Each state holds the id of the session whose dialog is open, or null when it is
                // closed, and remember keeps them across recompositions.
                val renameDialogKey = remember { mutableStateOf<String?>(null) }
                val deleteDialogKey = remember { mutableStateOf<String?>(null) }
                for (sessionRecord in sessions) {
                    // Callbacks are remembered per session so SessionItem receives the same lambda
                    // instances across recompositions. The archive lambda is not remembered and is
                    // created anew each time.
                    val onSessionClickCallback = remember(onSessionClick, sessionRecord) {
                        { onSessionClick(sessionRecord) }
                    }
                    // Rename first seeds the shared rename input with the session's current title,
                    // then opens the dialog for this id.
                    val onRenameRequestCallback = remember(sessionRecord) {
                        { HistorySidebarDialogs.renameInput.value = sessionRecord.title; renameDialogKey.value = sessionRecord.id }
                    }
                    val onDeleteRequestCallback = remember(sessionRecord) {
                        { deleteDialogKey.value = sessionRecord.id }
                    }
                    // Reading the snapshot list and the flag during composition makes this group
                    // recompose when the selection changes.
                    val isSelected = selectedIds.contains(sessionRecord.id)
                    val selectionMode = isSelectionMode.value
                    val onToggleCallback = remember(sessionRecord) {
                        {
                            // remove returns false when the id was absent, so this single step
                            // toggles membership.
                            if (!selectedIds.remove(sessionRecord.id)) {
                                selectedIds.add(sessionRecord.id)
                            }
                        }
                    }
                    // Long press turns selection mode on and selects the row, adding the id only
                    // if it is missing so repeated presses never duplicate it.
                    val onLongPressCallback = remember(sessionRecord) {
                        {
                            isSelectionMode.value = true
                            if (!selectedIds.contains(sessionRecord.id)) {
                                selectedIds.add(sessionRecord.id)
                            }
                        }
                    }

                    SessionItem(
                        sessionRecord,
                        onSessionClickCallback,
                        onRenameRequestCallback,
                        onDeleteRequestCallback,
                        selectionMode,
                        isSelected,
                        onToggleCallback,
                        onLongPressCallback,
                        { onArchive(sessionRecord.id) }
                    )
                }

                // Dialogs are emitted after the rows, one for whichever key is set. Dismissing a
                // dialog sets its key back to null, which closes it.
                val renameKey = renameDialogKey.value
                if (renameKey != null) {
                    val onDismissRename = remember { { renameDialogKey.value = null } }
                    AlertDialog(
                        onDismissRequest = onDismissRename,
                        confirmButton = { DialogConfirmButton(CallbackResetAction(onRename, renameKey, renameDialogKey, 0)::invoke) },
                        dismissButton = { DismissButtonContent(renameDialogKey, 1)() },
                        title = HistorySidebarDialogs.renameTitle,
                        text = HistorySidebarDialogs.renameText
                    )
                }

                val deleteKey = deleteDialogKey.value
                if (deleteKey != null) {
                    val onDismissDelete = remember { { deleteDialogKey.value = null } }
                    AlertDialog(
                        onDismissRequest = onDismissDelete,
                        confirmButton = { DialogConfirmButton(CallbackResetAction(onDelete, deleteKey, deleteDialogKey, 1)::invoke) },
                        dismissButton = { DismissButtonContent(deleteDialogKey, 2)() },
                        title = HistorySidebarDialogs.deleteTitle,
                        text = HistorySidebarDialogs.deleteText
                    )
                }
            }
        }
    }
}
