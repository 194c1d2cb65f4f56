/*
 * Renders a user message as selectable markdown with white text, links at 90% opacity and a white
 * selection highlight. Only the table borders keep the default border color.
 */
package app.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.agent.chat.UserMessage
import markdown.MarkdownText
import markdown.defaultBorderColor

@Composable
internal fun UserBubbleText(message: UserMessage) {
    MarkdownText(
        content = message.content,
        style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
        linkColor = Color.White.copy(alpha = 0.9f),
        textColor = Color.White,
        selectable = true,
        noScroll = true,
        textSelectionColor = Color.White,
        tableBorderColor = defaultBorderColor,
    )
}
