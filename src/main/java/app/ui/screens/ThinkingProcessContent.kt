/*
 * Lists a thinking process by rendering each of its steps through ProcessStepContent, stacked top
 * to bottom and aligned to the start.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.agent.chat.ThinkingProcess

@Composable
fun AnimatedVisibilityScope.ThinkingProcessContent(
    thinkingProcess: ThinkingProcess
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Steps appear in the list's order, and an empty list draws an empty column.
        thinkingProcess.steps.forEach { step ->
            ProcessStepContent(step)
        }
    }
}
