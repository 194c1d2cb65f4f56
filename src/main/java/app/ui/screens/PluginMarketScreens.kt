/*
 * Builds the plugin market screen from the registry's item list, loading flag and query, each
 * collected as Compose state. The uninstalled subset is derived from the items, and a refresh is
 * requested once when the screen first composes. A Scaffold holds the top bar and the content
 * body, and plugin clicks become navigation by plugin id. A card composable wraps each plugin's
 * content and gives builtin plugins a click that does nothing.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2
import app.strings.StringResources

@Composable fun PluginMarketScreen(onNavigateBack: () -> Unit, onNavigateToDetail: (String) -> Unit, strings: StringResources, modifier: Modifier = Modifier, viewModel: PluginRegistry = viewModel()) {
    val items = viewModel.items.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val query = viewModel.query.collectAsState()
    // The filter reruns only when the collected item list changes; three items with one installed
    // give two available.
    val available = remember { derivedStateOf { items.value.filter { !it.installed } } }
    // rememberSaveable keeps the chosen tab index across activity recreation; the first tab, index
    // 0, is the default.
    val selectedTab = rememberSaveable { mutableStateOf(0) }
    // The constant Unit key makes the refresh run once on entering composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    Scaffold(
        topBar = {
            PluginMarketTopBar(
                strings         = strings,
                onNavigateBack  = onNavigateBack,
                viewModel       = viewModel,
                isLoading       = isLoading.value,
            )
        },
    ) {
        // The State holders themselves are passed, not their current values, so the reads happen
        // inside the content composable.
        PluginMarketContent(
            padding         = it,
            labels          = strings,
            plugins         = items,
            isLoading       = isLoading,
            inputText       = query,
            availablePlugins = available,
            viewModel       = viewModel,
            onPluginClick   = { plugin -> onNavigateToDetail(plugin.id) },
            selectedTab     = selectedTab,
        )
    }
}

/**
 * Builtin plugins get a card click that does nothing; the card content is told
 * whether the plugin is builtin.
 */
@Composable private fun PluginCard(plugin: ContentModel, strings: StringResources, onDownload: () -> Unit, onDetail: () -> Unit, onRemove: () -> Unit, onClick: () -> Unit) {
    val isBuiltin = plugin.source == PluginSource.BUILTIN
    // remember keeps one empty lambda instance for builtin cards, so the Card receives the same
    // click handler on each recomposition.
    val actualClick = if (isBuiltin) { remember { {} } } else { onClick }
    Card(
        onClick = actualClick,
        shape = RoundedCornerShape(AppTheme.Shapes.medium),
        colors = CardDefaults.cardColors(
            containerColor = ThemeColors2.surface(),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        // The arguments are positional, so they must follow PluginCardContent's parameter order,
        // which puts onRemove before onDetail.
        PluginCardContent(plugin, isBuiltin, strings, onDownload, onRemove, onDetail)
    }
}
