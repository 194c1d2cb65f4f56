/*
 * Draws one saved provider as a settings row: a layered icon tile, the preset name in the chosen
 * language above its endpoint, an optional balance badge and a close button. The row only reads
 * entry and viewModel, and its one change is asking actions to remove the entry when the close
 * button is tapped.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.iconBackgroundColor
import app.theme.labelColor
import app.theme.Theme

@Composable
fun FrameworkSettingsRow(
    entry: SavedProvider,
    actions: SettingsViewModel,
    viewModel: SettingsState
) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.padding(Theme.Dimens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 32 dp box centers the 20 dp icon, which leaves a 6 dp tinted margin on each side
        // inside the rounded tile.
        Surface(shape = RoundedCornerShape(Theme.Shapes.iconCornerRadius), color = iconBackgroundColor) {
            androidx.compose.foundation.layout.Box(
                Modifier.size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Outlined.Layers,
                    null,
                    Modifier.size(20.dp),
                    tint = Theme.Colors.accent
                )
            }
        }
        Spacer(Modifier.width(Theme.Dimens.iconSpacing))
        // weight(1f) gives the text column all the width left after the fixed-size tile, badge and
        // button, which pushes the badge and button to the row's end.
        androidx.compose.foundation.layout.Column(
            Modifier.weight(1f)
        ) {
            // useChinese picks nameZh and otherwise nameEn, with no fallback if the chosen name is
            // empty.
            Text(
                if (viewModel.useChinese) entry.preset.nameZh else entry.preset.nameEn,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium
            )
            // Long endpoints are cut to 40 characters and are held to one line, so every
            // row keeps the same height.
            Text(
                entry.endpoint.take(40),
                style = MaterialTheme.typography.labelSmall,
                color = labelColor,
                maxLines = 1
            )
        }
        // The badge appears only when balance has a non-whitespace character, so an empty or
        // all-space balance hides it.
        if (!entry.balance.isBlank()) {
            Surface(shape = RoundedCornerShape(Theme.Shapes.badgeCornerRadius), color = Theme.Colors.badgeBackground) {
                Text(
                    entry.balance,
                    style = MaterialTheme.typography.labelSmall,
                    color = Theme.Colors.accent
                )
            }
        }
        Spacer(Modifier.width(4.dp))
        // Removal goes straight through actions with no confirmation step, and the 28 dp button
        // holds a 20 dp icon.
        IconButton(onClick = { actions.removeProvider(entry) }, modifier = Modifier.size(28.dp)) {
            Icon(Icons.Outlined.Close, null, Modifier.size(20.dp), tint = labelColor)
        }
    }
}
