/*
 * Renders one process tool's result beneath its header as a monospace argument line, followed by
 * its observation as selectable Markdown.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import markdown.MarkdownText
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agent.chat.ProcessTool
import app.theme.Dimens
import app.theme.ThemeColors2 as ThemeColors

@Composable
internal fun ProcessToolRow(
    details: ProcessTool,
) {
    Column(
        Modifier.fillMaxWidth()
            .padding(start = Dimens.horizontal, bottom = 4.dp)
    ) {
        // A blank command drops both the label and its spacer, so the observation starts right at
        // the top padding.
        if (details.command.isNotBlank()) {
            Text(
                "参数: ${details.command}",
                fontSize = 11.sp,
                color = ThemeColors.secondaryColor,
                fontFamily = FontFamily.Monospace,
            )
            Spacer(Modifier.height(2.dp))
        }
        // SelectionContainer lets the user select and copy the rendered observation text.
        SelectionContainer {
            // Only the observation is rendered as Markdown; the command is shown as plain text.
            MarkdownText(
                content = details.observation,
                noScroll = true,
            )
        }
    }
}
