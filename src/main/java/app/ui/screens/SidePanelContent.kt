/*
 * Lays out a 300 dp wide, full-height side panel in which the drawer fills the space above a
 * footer and forwards its callbacks to the view model. The two State values are read here, so a
 * change to either recomposes this panel.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens.AgentViewModel2

@Composable
fun SidePanelContent(
    pinned: List<AgentSessionGroup>,
    recent: List<AgentSessionGroup>,
    folders: List<AgentSessionGroup>,
    state: AgentViewModel2,
    isExpanded: State<Boolean>,
    isSelected: State<Boolean>,
    close: () -> Unit
) {
    Column(modifier = Modifier.width(300.dp).fillMaxHeight(), verticalArrangement = Arrangement.Top) {
        // weight(1f) gives the drawer all height the footer leaves, keeping the footer at the
        // bottom.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // Context toggles and item edits also call close, dismissing the panel; the other
            // actions leave it open.
            AppDrawer(pinned, recent, folders, isExpanded.value, onSelectFramework = { state.selectFramework() }, selectedFramework = isSelected.value,
                onToggleReasoning = { state.toggleReasoning() }, onToggleContext = { state.toggleContext(it); close() }, onToggleToolConfirm = { state.toggleToolConfirm(it) },
                onItemClick = { state.onItemClick(it) }, onItemEdit = { agent, session -> state.editItem(agent, session); close() })
        }
        PanelFooter()
    }
}
