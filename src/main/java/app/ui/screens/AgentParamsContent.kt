/*
 * Renders the header for one agent mode, with the mode's title on top and its description below.
 * Both texts come from the settings flag useChinese, which picks the Chinese or the English field.
 * The title row adds a tinted badge only when the mode is SWARM or FLEET. The layout depends only
 * on the two parameters and holds no state of its own.
 */
package app.ui.screens

import app.agent.chat.AgentMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
fun AgentParamsContent(
    agent: SettingsState,
    mode: AgentMode
) {
    Row(
        modifier = Modifier.padding(Theme.Dimens.panelPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A weight of 1 makes the column fill the row's width, so a long description wraps at the
        // panel edge.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title and the description read the same flag, so they always switch language
                // together.
                Text(
                    text = if (agent.useChinese) mode.titleZh else mode.titleEn,
                    color = ThemeColors2.textPrimary(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // Multi-agent modes get an extra badge next to the title
                if (mode == AgentMode.SWARM || mode == AgentMode.FLEET) {
                    Spacer(Modifier.width(6.dp))
                    // The badge background is the accent color at 10% alpha. ModeBadgeLabel
                    // supplies the content drawn on top of it.
                    Surface(
                        shape = RoundedCornerShape(Theme.Shapes.badgeCorner),
                        color = Theme.Colors.accent.copy(alpha = 0.1f)
                    ) {
                        ModeBadgeLabel()
                    }
                }
            }
            Text(
                text = if (agent.useChinese) mode.descriptionZh else mode.descriptionEn,
                color = ThemeColors2.textSecondary(),
                fontSize = 12.sp
            )
        }
    }
}
