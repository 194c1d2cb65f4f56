/*
 * Shows the framework-settings label from the settings state's localized strings as white text
 * inside the caller's row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.FrameworkSettingsButtonContent(viewModel: SettingsState) {
    val resources = viewModel.strings
    Text(resources.frameworkSettings, color = Color.White)
}
