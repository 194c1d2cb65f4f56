/*
 * Builds the session drawer from grouped session data and a view model. A header switches between
 * a new-session button and the selection bar. The active agent groups, padded with empty groups
 * for agents that lack sessions, are followed by the idle framework groups under their headers.
 * Every DrawerGroup gets the same callbacks, selection list and selection flag, so one selection
 * can span all groups and the header acts on it.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ThemeColors2

/**
 * The session drawer: a new-conversation button, then the sessions grouped by agent (the app's own
 * agents first, then each framework's), each group a [SessionGroupContent] with rename, delete and
 * multi-select. A tap switches to the session through [SelectHandler].
 */
@Composable
internal fun SessionDrawer(
    groupedActive: List<AgentSessionGroup>,
    agents: List<String>,
    groupedIdle: List<Pair<String, List<AgentSessionGroup>>>,
    agentVm: AgentViewModel2,
    busy: Boolean,
    onlineIds: Boolean,
    strings: StringResources,
) {
    // The session store is used both for the header actions and for the current session id handed
    // to each group.
    val store = agentVm.sessionStore
    // Both selection states live here rather than in each group, so the header count and bulk
    // delete see picks made in any group.
    val selectedIds = remember { mutableStateListOf<String>() }
    val selectionMode = remember { mutableStateOf(false) }
    // Remembered per view model, so every group gets the same handler instance until agentVm
    // changes.
    val onSessionClick = remember(agentVm) { SelectHandler(agentVm, {}, 1) }
    // Not remembered and given only the id; the new title is whatever the shared rename input
    // holds when the rename runs.
    val onRename: (String) -> Unit = { id -> store.renameSession(id, HistorySidebarDialogs.renameInput.value) }
    val onDelete = remember(agentVm) { SessionActionHandler(agentVm, 2) }
    val onArchive = remember(agentVm) { SessionActionHandler(agentVm, 3) }

    // Fixed at 300 dp wide, and the whole drawer scrolls as one column rather than per group.
    Column(Modifier.width(300.dp).fillMaxHeight().verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (selectionMode.value) {
                // In selection mode the header shows how many sessions are picked in place of the
                // new-session button.
                Text("${selectedIds.size}", Modifier.weight(1f).padding(start = 8.dp), color = ThemeColors2.textColor())
                // Deletes each picked id through onDelete, looping over a copy of the list, then
                // clears the picks and leaves selection mode; with nothing picked it only leaves
                // the mode.
                IconButton(onClick = { selectedIds.toList().forEach { onDelete(it) }; selectedIds.clear(); selectionMode.value = false }) {
                    Icon(Icons.Outlined.Delete, strings.delete)
                }
                IconButton(onClick = { selectedIds.clear(); selectionMode.value = false }) {
                    Icon(Icons.Outlined.Close, strings.cancel)
                }
            } else {
                // The busy check inside onClick repeats enabled, so a click handled just as busy
                // turns true still creates no session.
                TextButton(onClick = { if (!busy) store.createSession() }, enabled = !busy) {
                    Icon(Icons.Outlined.Add, null, Modifier.size(18.dp))
                    Text(strings.newSession, Modifier.padding(start = 6.dp))
                }
            }
        }
        HorizontalDivider()
        // Agents that have no saved session yet still get a (empty) group.
        val named = groupedActive.map { it.agentName }.toSet()
        // Active groups keep their order, then each agent with no group is appended in agents'
        // order. Example: groups for A and B with agents [A, C] give A, B, then an empty C.
        val groups = groupedActive + agents.filter { it !in named }.map { AgentSessionGroup(it, null, emptyList()) }
        groups.forEach { group ->
            DrawerGroup(group, store.currentSessionId, onSessionClick, selectedIds, selectionMode, onRename, onDelete, onArchive)
        }
        // Idle groups come after all agent groups, each framework under a small header that uses
        // the accent colour only when onlineIds is true.
        groupedIdle.forEach { (framework, frameworkGroups) ->
            Text(
                framework,
                Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp),
                color = if (onlineIds) ThemeColors2.accent() else ThemeColors2.secondaryText(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            frameworkGroups.forEach { group ->
                DrawerGroup(group, store.currentSessionId, onSessionClick, selectedIds, selectionMode, onRename, onDelete, onArchive)
            }
        }
    }
}

/**
 * One collapsible group: a header row with the agent name, session count and chevron, and its
 * sessions below when expanded.
 */
@Composable
private fun DrawerGroup(
    group: AgentSessionGroup,
    currentSessionId: String,
    onSessionClick: (SessionRecord) -> Unit,
    selectedIds: SnapshotStateList<String>,
    selectionMode: MutableState<Boolean>,
    onRename: (String) -> Unit,
    onDelete: (String) -> Unit,
    onArchive: (String) -> Unit,
) {
    // A group starts open only if it holds the current session. The key is the agent name, so this
    // resets when another agent's group takes this position, but not when the current session
    // changes.
    val expanded = remember(group.agentName) { mutableStateOf(group.sessions.any { it.id == currentSessionId }) }
    Row(
        Modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(group.agentName, Modifier.weight(1f), color = ThemeColors2.textColor(), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        // Placeholder groups built for agents with no sessions show 0 here.
        Text("${group.sessions.size}", color = ThemeColors2.secondaryText(), fontSize = 12.sp)
        Icon(if (expanded.value) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null, Modifier.size(18.dp))
    }
    AnimatedVisibility(visible = expanded.value) {
        // SessionGroupContent's result is called with this AnimatedVisibility scope, so its rows
        // appear and disappear with the expand animation.
        SessionGroupContent(group.sessions, onSessionClick, selectedIds, selectionMode, onRename, onDelete, onArchive).invoke(this)
    }
}
