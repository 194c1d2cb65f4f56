/*
 * Lays out the body of a user's chat bubble: selectable message text when the content is not
 * blank, then a spacing gap and the attachment cards. Only attachments of type AttachmentData are
 * passed on to the cards. A non-empty list holding none of them still adds the spacer but shows no
 * cards.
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
import app.agent.chat.UserMessage
import com.soltevel.kernel.session.AttachmentData
import app.theme.Theme

private class UserBubbleContent(private val message: UserMessage) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(
                    horizontal = Theme.Dimens.horizontalPadding,
                    vertical = Theme.Dimens.padding,
                )
        ) {
            if (message.content.isNotBlank()) {
                // Only the text is wrapped for selection, so the attachment cards stay outside the
                // selectable region.
                SelectionContainer {
                    UserBubbleText(message)
                }
            }
            if (message.attachments.isNotEmpty()) {
                Spacer(modifier = Modifier.height(Theme.Dimens.spacing))
                attachmentCardList(message.attachments.filterIsInstance<AttachmentData>(), isUser = true)
            }
        }
    }
}
