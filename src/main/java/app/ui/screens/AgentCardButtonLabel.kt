/*
 * Renders a bold text label showing the agent card title from the supplied strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.strings.StringResources

@Composable
fun RowScope.AgentCardButtonLabel(strings: StringResources) {
    // Uses the RowScope receiver, so it is meant to be placed inside a Row, such as button
    // content.
    Text(
        text = strings.agentCardTitle,
        fontWeight = FontWeight.Bold
    )
}
