/*
 * Renders one agent trace step as a column: the action line only when details are on, then the
 * observation trimmed to a preview whose length follows a shared expanded flag. The flag is read
 * here but never written, so whatever owns expandedState decides when the longer text appears.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.agent.chat.AgentTrace
import app.theme.Theme as AppTheme

@Composable
fun AnimatedVisibilityScope.TraceStepItemContent(
    showDetails: Boolean,
    step: AgentTrace,
    expandedState: MutableState<Boolean>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null action draws nothing even when details are shown.
        if (showDetails) {
            val action = step.action
            if (action != null) {
                Text(
                    text = action,
                    color = AppTheme.Colors.traceAction,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp),
                )
            }
        }
        
        val observation = step.observation
        // Blank observations, including whitespace-only ones, are skipped together with their
        // spacer, so no empty gap is left under the action.
        if (observation != null && !observation.isBlank()) {
            Spacer(Modifier.height(2.dp))
            
            // Reading value here subscribes this composable to the state, so toggling it elsewhere
            // recomposes the preview.
            val isExpanded = expandedState.value
            
            // Collapsed view shows a short preview, expanded view a much longer one
            val displayObservation = observation.take(
                if (isExpanded){
                    5000
                } else {
                    200
                }
            )
            // Collapsed text is cut twice: take(200) limits characters, then maxLines = 3 may cut
            // further after wrapping. For example, a 1,000-character observation shows at most 200
            // characters in three lines, while expanded it shows up to 5,000 with no line limit.
            Text(
                text = displayObservation,
                color = AppTheme.Colors.traceObservation,
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 10.sp),
                maxLines = if (isExpanded) Int.MAX_VALUE else 3
            )
        }
    }
}
