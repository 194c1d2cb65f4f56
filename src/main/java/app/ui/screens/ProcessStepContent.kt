/*
 * Draws one step as a column: the step's thought as small, muted markdown, and below it one
 * ProcessToolRow for each tool, in the order the step lists them.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agent.chat.ProcessStep
import app.theme.ThemeColors2
import markdown.MarkdownText

/** One round of a thinking process: its thought, then each tool it ran with the tool's result. */
@Composable
internal fun ProcessStepContent(step: ProcessStep) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        // A thought that is empty or only whitespace draws nothing, so a step with only tool calls
        // starts straight with its tool rows.
        if (step.thought.isNotBlank()) {
            MarkdownText(
                content = step.thought,
                style = MaterialTheme.typography.bodySmall.copy(color = ThemeColors2.mutedContentColor()),
                noScroll = true,
            )
        }
        for (tool in step.tools) {
            ProcessToolRow(tool)
        }
    }
}
