/*
 * Shows the plugin market's app bar, which drives two actions: going back through the caller's
 * callback and reloading the marketplace index through the registry. While isLoading is true, the
 * refresh button is replaced by a spinner, so no second refresh can be started from this bar.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources

/** The market's top bar: back, the title, and a refresh that loads the index past the cache (a spinner while it loads). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PluginMarketTopBar(strings: StringResources, onNavigateBack: () -> Unit, viewModel: PluginRegistry, isLoading: Boolean) {
    // The caller supplies isLoading and this bar only reads it; refresh(true) asks the registry to
    // load the index past the client's cache.
    TopAppBar(
        title = { Text(strings.pluginManagementTitle) },
        navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, strings.back) } },
        actions = {
            if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            else IconButton(onClick = { viewModel.refresh(true) }) { Icon(Icons.Filled.Refresh, strings.forceRefresh) }
        }
    )
}
