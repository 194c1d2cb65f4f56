/*
 * Compose pieces for an input panel: two kinds of 56 dp rounded tile with a small label under
 * each, and a rounded, shadowed bar for pending tasks. The mode tile picks its icon from the
 * AgentMode. When active, it tints both background and label with the accent color. Tile clicks go
 * straight to the caller's onClick.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Checklist
import androidx.compose.material.icons.outlined.FlagCircle
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.NotificationsOff
import androidx.compose.material.icons.outlined.TravelExplore
import androidx.compose.material.icons.outlined.Whatshot
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.agent.chat.AgentMode
import app.theme.BarCornerRadius
import app.theme.ItemCornerRadius
import app.theme.accentColor
import app.theme.barBackgroundColor
import app.theme.itemBackgroundColor
import app.theme.labelColor
import app.agent.chat.PendingTask

/**
 * Only the Surface gets onClick, so tapping the label text below the tile does nothing.
 */
@Composable
fun ExpandItem(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            onClick = onClick,
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(ItemCornerRadius),
            color = itemBackgroundColor(),
        ) {
            ExpandItemIcon(icon)
        }

        // Both tile kinds use the same 56 dp surface, 4 dp spacer and labelSmall text, so they
        // come out the same height.
        Spacer(Modifier.height(4.dp))
        Text(
            label,
            color = labelColor(),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
fun ModeItem(
    mode: AgentMode,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // The when has no else branch, so a new AgentMode value will not compile until it gets an icon
    // here. REACT, AUTO, MANUAL and FULLY_MANUAL all share the generic AutoAwesome icon.
    val icon = when (mode)
    {
        AgentMode.SWARM -> Icons.Outlined.Whatshot
        AgentMode.FLEET -> Icons.Outlined.Groups
        AgentMode.GOAL -> Icons.Outlined.FlagCircle
        AgentMode.PLAN -> Icons.Outlined.Checklist
        AgentMode.RESEARCH -> Icons.Outlined.TravelExplore
        AgentMode.SILENT -> Icons.Outlined.NotificationsOff
        AgentMode.REACT, AgentMode.AUTO, AgentMode.MANUAL, AgentMode.FULLY_MANUAL -> Icons.Outlined.AutoAwesome
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Active mode gets a faint accent tint
        Surface(
            onClick = onClick,
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(ItemCornerRadius),
            color = if (isActive) accentColor().copy(alpha = 0.15f)
                    else itemBackgroundColor(),
        ) {
            ModeItemIcon(icon, mode, isActive)
        }

        Spacer(Modifier.height(4.dp))
        Text(
            mode.label,
            color = if (isActive) accentColor() else labelColor(),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Bar listing the pending tasks with a clear-all action.
 */
@Composable
fun PendingTasksBar(
    tasks: List<Any?>,
    onRemove: (Any?) -> Unit,
    onClearAll: () -> Unit,
) {
    // At 0.95 alpha the bar stays nearly opaque, and the 4 dp elevation lifts it above the content
    // beneath.
    Surface(
        shape = RoundedCornerShape(BarCornerRadius),
        color = barBackgroundColor().copy(alpha = 0.95f),
        shadowElevation = 4.dp,
    ) {
        // filterIsInstance keeps only PendingTask items and drops nulls and other types.
        // PendingTasksBarContent returns a function that is called at once as the Surface's
        // content.
        PendingTasksBarContent(tasks.filterIsInstance<PendingTask>(), onClearAll)()
    }
}
