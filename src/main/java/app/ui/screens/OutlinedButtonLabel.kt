/*
 * Fills a button row with an 18 dp add icon, a 4 dp gap and the add-framework label from the
 * settings strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.OutlinedButtonLabel(model: SettingsState) {
    // A null content description makes accessibility services skip the icon; the text beside it
    // carries the label.
    Icon(Icons.Filled.Add, null, Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text(text = model.strings.addFramework)
}
