/*
 * Renders the agents of one peer as an indented, clickable list. Each row passes its agent id and
 * the owning PeerInfo to onFrameworkSelected. Each row also compares its id with
 * selectedCardFrameworkId to choose accent or muted colours and to decide whether a badge appears.
 * The caller owns the selection state: these rows only read it and report clicks, so the highlight
 * moves only when the caller passes a new selectedCardFrameworkId.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2

@Composable
private fun AnimatedVisibilityScope.FrameworkDirectoryItems(
    pairedIdAddress: PeerInfo,
    onFrameworkSelected: (String, PeerInfo) -> Unit,
    selectedCardFrameworkId: String?,
    getString: StringResources,
) {
    Column(
        modifier = Modifier
            .padding(start = 28.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow the order of pairedIdAddress.agents. The selection check compares only the
        // id string, so if the same id appears twice, both rows light up when it is selected.
        pairedIdAddress.agents.forEach { frameworkId ->
            val isSelected = frameworkId == selectedCardFrameworkId
            // The full row width is the click target. Because padding is applied after clickable,
            // the 2 dp vertical margin also responds to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onFrameworkSelected(frameworkId, pairedIdAddress) }
                    .padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A 22 dp circular avatar, accent when this row is selected and muted otherwise.
                Surface(
                    shape = CircleShape,
                    color = if (isSelected) ThemeColors2.accent() else ThemeColors2.muted(),
                    modifier = Modifier.size(22.dp),
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // Shows the first character of the id in upper case, for example "planner"
                        // becomes "P".
                        Text(
                            frameworkId.first().uppercase(),
                            color = if (isSelected) ThemeColors2.textPrimary() else ThemeColors2.textPrimary(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    frameworkId,
                    color = ThemeColors2.textPrimary(),
                    style = MaterialTheme.typography.bodySmall,
                )
                // The weighted spacer takes the remaining width, which pushes the badge to the
                // right edge of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Only the selected row gets a badge with getString.current, drawn on the accent
                // colour at 15% alpha with the theme's badge corner radius.
                if (isSelected) {
                    Surface(
                        shape = RoundedCornerShape(Theme.Shapes.badgeCornerRadius),
                        color = ThemeColors2.accent().copy(alpha = 0.15f),
                    ) {
                        SmallLabelText(getString.current)
                    }
                }
            }
        }
    }
}
