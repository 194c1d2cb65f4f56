/*
 * Fills a button's content slot with an 18dp check icon, a 4dp gap and the localized confirm label
 * from the settings strings, drawn in the small label typography.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 框架设置中带勾选图标的按钮内容。
 */
@Composable
fun RowScope.CheckButtonContent(settings: SettingsState) {
    Icon(
        Icons.Outlined.Check,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    // Being a RowScope extension, this can only be called inside a row-based slot, where the icon,
    // the gap and the text are laid out side by side.
    Spacer(Modifier.width(4.dp))
    Text(
        text = settings.strings.confirm,
        style = MaterialTheme.typography.labelSmall,
    )
}
