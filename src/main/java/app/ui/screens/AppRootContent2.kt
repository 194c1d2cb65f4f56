/*
 * Wraps AppRootContent in a Surface that fills the screen, so the root gets a surface background,
 * and passes all four arguments through unchanged.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
fun AppRootContent2(
    appState: StringResources,
    actions: SettingsViewModel,
    darkTheme: Boolean,
    visibleState: State<Boolean>
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        AppRootContent(appState, actions, darkTheme, visibleState)
    }
}
