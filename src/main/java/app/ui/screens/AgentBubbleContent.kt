/*
 * Renders one agent chat bubble as a padded, top-aligned column. It shows a header built from
 * author, title and subtitle, then the body as selectable markdown, then the attachment cards.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.soltevel.kernel.session.AttachmentData
import markdown.MarkdownText
import app.theme.Theme as AppTheme

@Composable
internal fun AgentBubbleContent(
    author: String,
    title: String,
    subtitle: String,
    body: String,
    attachments: List<AttachmentData>
) {
    Column(
        modifier = Modifier.padding(AppTheme.Spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChatBubbleHeader(author, title, subtitle, null)
        Spacer(Modifier.height(AppTheme.Spacing.extraSmall))
        // A body that is empty or only whitespace is skipped, so the bubble does not get an empty
        // selectable block.
        if (!body.isBlank()) {
            SelectionContainer {
                MarkdownText(body, noScroll = true)
            }
        }
        // The spacer sits inside this check, so a bubble without attachments ends at the body with
        // no trailing gap.
        if (attachments.isNotEmpty()) {
            Spacer(Modifier.height(AppTheme.Spacing.small))
            attachmentCardList(attachments, false)
        }
    }
}
