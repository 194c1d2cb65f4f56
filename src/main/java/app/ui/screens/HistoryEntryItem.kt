/*
 * Lazy list item that hands a titled group of sessions and its select, rename, delete and open
 * callbacks straight to the shared session group renderer.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HistoryEntryItem(
    title: String,
    sessions: List<Any?>,
    onSelect: (String) -> Unit,
    onRename: (String) -> Unit,
    onDelete: (String) -> Unit,
    onOpen: (Any?, Any?) -> Unit?
) {
    FrameworkItemContent.SessionGroup(
        title = title,
        sessions = sessions,
        onSelect = onSelect,
        onRename = onRename,
        onDelete = onDelete,
        onOpen = onOpen
    )

}
