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
import app.agent.chat.FinalAnswer
import com.soltevel.kernel.session.AttachmentData
import markdown.MarkdownText
import app.theme.Theme

@Composable
internal fun FinalAnswerBubbleContent(
    title: String,
    message: FinalAnswer,
    displayContent: String,
    todoItems: List<AttachmentData>
) {
    Column(
        modifier = Modifier.padding(Theme.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChatBubbleHeader(
            title = title,
            executionMode = message.executionMode,
            agentRef = message.agentRef,
            null
        )

        Spacer(Modifier.height(Theme.smallGap))

        // While running, blank text or the exact placeholder string shows the indicator. Once
        // finished, blank text shows nothing between header and cards.
        if (message.isRunning &&
            (displayContent.isBlank() || displayContent == "思考中...")
        ) {
            ThinkingIndicator()
        } else if (!displayContent.isBlank()) {
            SelectionContainer {
                MarkdownText(displayContent, noScroll = true)
            }
        }

        if (todoItems.isNotEmpty() && !message.isRunning) {
            Spacer(Modifier.height(Theme.sectionGap))
            attachmentCardList(todoItems, false)
        }
    }
}
