/*
 * Builds composable content from an untyped owner, casting it to the type that kind selects.
 * Callers must pass an owner of the matching type, or the cast throws ClassCastException.
 */
package app.lambdas

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.agent.chat.AgentStep
import app.agent.chat.CommandResult
import app.agent.chat.ProcessTool
import markdown.MarkdownText
import app.theme.ThemeColors2
import app.ui.screens.AppRoot
import com.soltevel.shell.MainActivity

// Content for the activity root (0), a command result (1), an agent step (2) or a process tool row (any other kind).
internal fun ChatContentLambda(owner: Any, kind: Int): @Composable () -> Unit = {
    when (kind) {
        // appState's value is read each time this content composes.
        0 -> AppRoot((owner as MainActivity).appState.value)
        // Command results and agent steps render the same way: selectable, non-scrolling markdown
        // in body style with the theme's body text color.
        1 -> MarkdownText(noScroll = true, content = (owner as CommandResult).content, style = MaterialTheme.typography.bodyMedium.copy(color = ThemeColors2.bodyTextColor()), selectable = true)
        2 -> MarkdownText(noScroll = true, content = (owner as AgentStep).content, style = MaterialTheme.typography.bodyMedium.copy(color = ThemeColors2.bodyTextColor()), selectable = true)
        else -> Text(text = (owner as ProcessTool).observation, color = ThemeColors2.smallTextColor(), fontSize = 11.sp)
    }
}
