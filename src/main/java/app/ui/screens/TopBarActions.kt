/*
 * Shows a small accent progress spinner with a spacer while loading is true, then a settings
 * button whose click calls vm.saveSettings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import app.theme.Dimens
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors

@Composable
fun RowScope.TopBarActions(
    vm: ActionHandle,
    loading: State<Boolean>,
    s: StringResources
) {
    // Reading loading.value here makes the row recompose on each change, and the spinner and its
    // spacer appear and vanish together.
    if (loading.value) {
        CircularProgressIndicator(
            Modifier.size(20.dp),
            color = ThemeColors.accent,
            strokeWidth = 2.dp
        )
        Spacer(Modifier.width(Dimens.spacerWidth))
    }
    IconButton(onClick = { vm.saveSettings() }) {
        // s.settings serves as the icon's content description for accessibility.
        Icon(Icons.Outlined.Settings, s.settings)
    }
}
