/*
 * Shows an agent's sidebar entry as a left-aligned column of three small text lines with 8 dp
 * spacers between them. The lines are a formatted title, the address with a kind label, and a
 * fixed no-description line.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.framework.AgentInfo
import app.framework.DefaultsHolder
import app.strings.StringResources
import app.theme.ThemeColors2

class SidebarItemContent(
    private val labels: StringResources,
    private val info: AgentInfo
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = String.format(labels.agentTitleFormat, info.name),
                style = MaterialTheme.typography.bodySmall,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "${info.host}:${info.port} · ${DefaultsHolder.kindLabel(info.kind)}",
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors2.mutedText()
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = labels.noDescription,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors2.mutedText()
            )
        }
    }
}
