/*
 * Tab label for the market, showing the number of pinned plugins: two pinned give "<market> (2)".
 * It reads pinnedPlugins.value, so the label recomposes whenever the list State is replaced.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.strings.StringResources
import app.theme.Theme as AppTheme

@Composable
fun ColumnScope.PluginMarketListTabLabel(
    strings: StringResources,
    pinnedPlugins: State<List<PinnedPlugin>>
) {
    Text(
        "${strings.market} (${pinnedPlugins.value.size})",
        modifier = Modifier.padding(AppTheme.Spacing.c)
    )
}
