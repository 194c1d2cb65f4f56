/*
 * Draws the inside of a collapse button within a row: a small collapse arrow, a fixed gap, then
 * the collapse-list label taken from the settings strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ExpandButtonContent(model: SettingsState) {

    // The icon has no content description, so accessibility services rely on the label text that
    // follows it.
    Icon(
        imageVector = Icons.Outlined.ExpandLess,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )

    Spacer(
        modifier = Modifier.width(4.dp)
    )

    Text(
        text = model.strings.collapseProviderList,
        style = MaterialTheme.typography.labelSmall
    )

}
