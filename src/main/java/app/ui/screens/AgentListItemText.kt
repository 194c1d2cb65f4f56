/*
 * Draws a one-character badge for an agent list entry, coloured by whether that entry is the
 * selected one.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2 as ThemeColorsHelper

@Composable
fun AgentListItemText(label: String, agentId: String, selectedAgentId: String) {
    Box(contentAlignment = Alignment.Center) {
        // take(1) keeps only the first character, so an empty label shows empty text.
        val text = label.take(1)
        // White marks the selected agent; every other entry uses the theme's secondary text
        // colour.
        val color = if (agentId == selectedAgentId) Color.White else ThemeColorsHelper.secondaryText()
        Text(
            text = text,
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
