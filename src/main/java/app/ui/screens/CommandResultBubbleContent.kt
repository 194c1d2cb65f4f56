/*
 * Draws a command result as a chat bubble, with a small header row above the result content
 * rendered as Markdown. The flag isError changes three things together in the header: the icon
 * (Error or ChevronRight), the label (commandFailed or commandOutput) and the tint (the theme's
 * error color or the secondary text color). Labels come from the StringResources passed in, so the
 * header follows the caller's language.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agent.chat.CommandResult
import markdown.MarkdownText
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
internal fun CommandResultBubbleContent(
    result: CommandResult,
    labels: StringResources
) {
    Column(modifier = Modifier.padding(Theme.Dimens.bubblePadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The content description is null because the label beside the icon states the same
            // thing.
            Icon(
                if (result.isError) Icons.Outlined.Error else Icons.Outlined.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = if (result.isError) Theme.Colors.error else ThemeColors2.textSecondary()
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = if (result.isError) labels.commandFailed else labels.commandOutput,
                style = MaterialTheme.typography.labelSmall,
                color = if (result.isError) Theme.Colors.error else ThemeColors2.textSecondary()
            )
        }
        // Theme item spacing separates the header from the output body.
        Spacer(Modifier.height(Theme.Dimens.itemSpacing))
        // SelectionContainer lets the user select and copy the output text.
        SelectionContainer { MarkdownText(result.content, noScroll = true) }
    }
}
