/*
 * Supplies the inside of a refresh button as a RowScope extension, so it must be placed inside a
 * Row. It shows a 14dp refresh icon, a 4dp gap, and the refresh-model-list label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.RefreshButtonContent(
    providerModel: SettingsState,
) {
    // contentDescription is null because the Text beside it already names the action for
    // accessibility services.
    Icon(
        imageVector = Icons.Outlined.Refresh,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = providerModel.strings.refreshModelList,
        style = MaterialTheme.typography.labelSmall,
    )
}
