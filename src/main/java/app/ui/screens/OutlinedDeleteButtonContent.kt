/*
 * Supplies the content of a delete button: an 18dp outline trash icon, a 4dp gap and the localized
 * delete label in small label style.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a RowScope extension it can only be called inside a Row-scoped lambda, such as a button body,
 * which places the three children side by side.
 */
@Composable
fun RowScope.OutlinedDeleteButtonContent(settings: SettingsState) {
    Icon(Icons.Outlined.DeleteOutline, null, Modifier.size(18.dp))
    Spacer(Modifier.width(4.dp))
    Text(settings.strings.delete, style = MaterialTheme.typography.labelSmall)
}
