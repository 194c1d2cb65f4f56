/*
 * Shows a tappable card that switches the active agent between the STANDARD and TRUSTED permission
 * levels. The level is read from PermissionGuard into local Compose state. Each tap writes the
 * opposite level to PermissionGuard and to that state, so the card's colour and text change at
 * once. PermissionRowContent draws the card body.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.risk.PermissionGuard
import app.risk.PermissionLevel
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2
import markdown.SectionHeader

@Composable
fun AgentPermissionPanel(activeAgentName: String, strings: StringResources) {
    // Keyed on activeAgentName, so switching agents re-reads the stored level instead of keeping
    // the previous agent's state.
    var level by remember(activeAgentName) {
        // Agents without a stored level fall back to STANDARD
        PermissionGuard.ensureLoaded()
        mutableStateOf(PermissionGuard.levels[activeAgentName] ?: PermissionLevel.STANDARD)
    }
    val isTrusted = level == PermissionLevel.TRUSTED
    val color = if (isTrusted) Theme.Colors.trustedTint else Theme.Colors.standardTint
    SectionHeader(strings.safetyLevels)
    // The new level is the opposite of isTrusted from this composition. It goes to PermissionGuard
    // first, then to local state, which triggers the recomposition.
    Surface(modifier = Modifier.fillMaxWidth().clickable { PermissionGuard.setPermission(activeAgentName, if (isTrusted) PermissionLevel.STANDARD else PermissionLevel.TRUSTED); level = if (isTrusted) PermissionLevel.STANDARD else PermissionLevel.TRUSTED },
        shape = RoundedCornerShape(Theme.Shapes.cardCorner), color = ThemeColors2.cardBackground()) {
        PermissionRowContent(strings, isTrusted, color)
    }
}
