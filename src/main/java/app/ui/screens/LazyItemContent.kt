/*
 * Renders the session group at the given index as a card, remembering its menu handler per
 * callback and group.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun LazyItemScope.LazyItemContent(items: List<AgentSessionGroup>, index: Int, onItemClick: (String) -> Unit,
    onItemEdit: (String) -> Unit, onItemDelete: (String) -> Unit, itemMenu: (String, String) -> Unit) {
    // index must lie within items, or this lookup throws.
    val fw = items[index]
    val fwName = fw.agentName
    val menuAction = remember(itemMenu, fw) { ItemClickHandler(itemMenu, fw) }
    FrameworkGroupCard(fwName, null, fw.sessions, onItemClick, onItemEdit, onItemDelete, menuAction)
}
