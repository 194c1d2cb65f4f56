package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColors

/**
 * Holds the callbacks and agent groups for one session id and renders them as an indented list
 * inside an animated visibility block.
 */
private class FrameworkGroupContent(
    val onDelete: (String) -> Unit,
    val onRename: (String) -> Unit,
    val onOpen: (String) -> Unit,
    val itemContent: (AgentSessionGroup, String) -> Unit,
    val sessionId: String,
    val items: List<AgentSessionGroup>,
) {
    /**
     * 框架分组下的 Agent 列表
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column( modifier = Modifier.padding(start = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start ) {
            // An empty list shows a single hint text (no agents or sessions yet) in place of any
            // rows.
            if (items.isEmpty()) {
                Text( "暂无智能体或会话", fontSize = 12.sp, color = ThemeColors.hintText(), modifier = Modifier.padding(start = 24.dp, bottom = 4.dp) )
            } else {
                for (agent in items) {
                    val agentName = agent.agentName
                    // remember is keyed on the callback, the agent and the session id, so the
                    // click handler is rebuilt only when one of them changes and not on every
                    // recomposition.
                    val onAgentClick = remember(itemContent, agent, sessionId) { AgentClickHandler(itemContent, agent, sessionId) }
                    // Delete, rename and open callbacks pass through unchanged, so every agent row
                    // reports to the same handlers.
                    FrameworkItemContent( agentName = agentName, sessionId = sessionId, sessions =  agent.sessions, onDeleteConversation = onDelete, onRenameConversation = onRename, onOpenSession = onOpen, onClickAgent = onAgentClick )
                }
            }
        }
    }
}
