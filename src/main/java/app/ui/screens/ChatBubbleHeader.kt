/*
 * Draws a bubble's header as one row with 6 dp between items: the title always shows in the accent
 * colour, then the mode and the @-reference follow in the secondary colour, each one left out when
 * it is null or blank.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/**
 * Top line of an agent bubble: the speaker's name, then the execution mode and the @agent it went to, when set.
 */
@Composable
internal fun ChatBubbleHeader(title: String, executionMode: String?, agentRef: String?, modifier: Modifier?) {
    Row(
        modifier = modifier ?: Modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold, color = ThemeColors2.accentColor())
        // A null or blank mode adds no child, so the row gets no empty 6 dp gap for it.
        if (!executionMode.isNullOrBlank()) {
            Text(executionMode, style = MaterialTheme.typography.labelSmall, color = ThemeColors2.secondaryTextColor())
        }
        if (!agentRef.isNullOrBlank()) {
            // The @ is added here: a ref of "coder" shows as "@coder".
            Text("@$agentRef", style = MaterialTheme.typography.labelSmall, color = ThemeColors2.secondaryTextColor())
        }
    }
}
