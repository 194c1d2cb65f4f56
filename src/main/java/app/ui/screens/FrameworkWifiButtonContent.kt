/*
 * Fills a button with either a spinner or a Wi-Fi icon, followed by the scan-LAN label. Because it
 * uses a RowScope receiver, it can only be called inside row content, such as a button's.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2 as ThemeColorsHelper

@Composable
fun RowScope.FrameworkWifiButtonContent(model: SettingsState) {
    // While testing, the 16 dp spinner takes the place of the 18 dp icon.
    if (model.isTesting) {
        CircularProgressIndicator(
            Modifier.size(16.dp),
            color = ThemeColorsHelper.progressColor(),
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            Icons.Outlined.Wifi,
            null,
            Modifier.size(18.dp)
        )
    }
    // This fixed 4 dp gap appears in both cases, so the label stays the same distance from the
    // icon or spinner.
    Spacer(Modifier.width(4.dp))
    Text(
        model.strings.scanLan,
        style = MaterialTheme.typography.labelSmall
    )
}
