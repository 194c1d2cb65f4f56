/*
 * Lists extension items in a single column as one framework-item section marked with the extension
 * icon.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AnimatedVisibilityScope.ExtensionsListContent(items: List<FrameworkItem>, source: SettingsState) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Section labels come from source.strings.
        frameworkItemSection(Icons.Outlined.Extension, items, source.strings)
    }
}
