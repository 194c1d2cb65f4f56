/*
 * Draws one row of three small count labels read from Compose states: the size of a list and two
 * integer values. Because the states are read inside invoke, the row recomposes whenever any of
 * them changes.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.strings.StringResources
import app.theme.Dimens
import app.theme.ThemeColors2

class PluginMarketStats(
    private val labels: StringResources,
    private val listState: State<List<Any>>,
    private val countState: State<Int>,
    private val totalState: State<Int>
) {
    @Composable
    operator fun invoke() {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            Text(labels.availablePrefix + listState.value.size,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors2.mutedText())
            Text(labels.installedPrefix + countState.value,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors2.mutedText())
            // Only this third label uses the accent color, so it stands out from the two muted
            // labels.
            Text(labels.activePrefix + totalState.value,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors2.accentText())
        }
    }
}
