/*
 * Tab label combining the installed text with a count: a count of 3 gives "<installed> (3)". It
 * reads count.value during composition, so the label recomposes whenever that State changes.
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
fun ColumnScope.PluginMarketCountTabLabel(
    strings: StringResources,
    count: State<Int>
) {
    Text(
        "${strings.installed} (${count.value})",
        modifier = Modifier.padding(AppTheme.Spacing.c)
    )
}
