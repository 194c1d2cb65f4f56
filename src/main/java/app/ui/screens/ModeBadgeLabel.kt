package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme

/** The badge beside the multi-agent modes (SWARM, FLEET) in the mode list. */
@Composable
internal fun ModeBadgeLabel() {
    Text(
        "Multi-Agent",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Theme.Colors.accent,
        fontSize = 10.sp
    )
}
