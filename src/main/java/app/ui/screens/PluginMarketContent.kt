/*
 * Renders the plugin market screen from state the caller owns: the tab index (written back through
 * selectedTab), the plugin lists, a loading flag and the search text. Plugins are filtered by the
 * selected tab. The result is shown either as an empty-state placeholder or as a lazy list of
 * PluginCard rows. Each card's actions go either to registry calls keyed by pluginName or, for
 * run, to the caller. The search field is controlled in two directions: it displays inputText but
 * writes edits to viewModel.query, so typed text appears only if inputText reflects that query.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material.icons.outlined.Search
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.theme.ThemeColors2 as AppColors
import app.theme.Dimens

/**
 * Content of the plugin market screen: tabs, plugin list and a bottom bar.
 */
@Composable
fun PluginMarketContent(
    padding: PaddingValues,
    labels: StringResources,
    viewModel: PluginRegistry,
    onPluginClick: (ContentModel) -> Unit,
    selectedTab: MutableState<Int>,
    plugins: State<List<ContentModel>>,
    availablePlugins: State<List<ContentModel>>,
    isLoading: State<Boolean>,
    inputText: State<String>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tabs
        TabRow(
            selectedTabIndex = selectedTab.value,
            containerColor = ThemeColors2.tabRowContainer()
        ) {
            // Tab 0 is the market list. Clicking writes 0 into selectedTab, and the caller's state
            // feeds selectedTabIndex on the next recomposition. The tab label is built from
            // availablePlugins, while the list below for this tab is taken from plugins.
            Tab(selectedTab.value == 0, { selectedTab.value = 0 }) { PluginMarketListTabLabel(labels, availablePlugins) }
            // Index 1 is the installed tab. The checks on selectedTab further down treat any value
            // other than 0 as this tab, so tab indices must stay in step with them.
            Tab(selectedTab.value == 1, { selectedTab.value = 1 }, text = { Text(labels.installed) })
        }
        // Search: the registry's query filters the market rows by id, name and description.
        OutlinedTextField(inputText.value, { viewModel.query.value = it }, Modifier.fillMaxWidth().padding(Dimens.small), singleLine = true, leadingIcon = { Icon(Icons.Outlined.Search, null) })

        // Plugin list; the second tab shows only enabled plugins
        val displayPlugins = if (selectedTab.value == 0) {
            plugins.value
        } else {
            plugins.value.filter { it.enabled }
        }

        // The placeholder shows only when the filtered list is empty and no load is running. While
        // loading with an empty list, the LazyColumn branch runs with zero items and draws
        // nothing. Example: tab 1 with three plugins that are all disabled filters to an empty
        // list and, once loading is false, shows noInstalledPlugins.
        if (displayPlugins.isEmpty() && !isLoading.value) {
            // Empty state
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Outlined.Extension,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = AppColors.mutedIcon
                    )
                    Spacer(modifier = Modifier.height(Dimens.medium))
                    Text(
                        text = if (selectedTab.value == 0) labels.noPluginsAvailable else labels.noInstalledPlugins,
                        color = ThemeColors2.secondaryText()
                    )
                    // The refresh hint is added only under the market tab's message. The installed
                    // tab shows just its own text.
                    if (selectedTab.value == 0) {
                        Text(
                            text = labels.tapRefreshToLoad,
                            color = AppColors.hintText,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(Dimens.large, Dimens.small),
                verticalArrangement = Arrangement.spacedBy(Dimens.small)
            ) {
                // No key is given, so items are tracked by position. Each card's lambdas capture
                // this plugin: install and uninstall pass its pluginName to the registry, run
                // hands the whole ContentModel to onPluginClick, and onToggle maps true to
                // enablePlugin and false to disablePlugin.
                items(displayPlugins) { plugin ->
                    PluginCard(
                        plugin = plugin,
                        labels = labels,
                        onInstall = { viewModel.installPlugin(plugin.pluginName) },
                        onUninstall = { viewModel.uninstallPlugin(plugin.pluginName) },
                        onRun = { onPluginClick(plugin) },
                        onToggle = { on -> if (on) viewModel.enablePlugin(plugin.pluginName) else viewModel.disablePlugin(plugin.pluginName) }
                    )
                }
            }
        }

        // Bottom bar
        Surface(
            color = ThemeColors2.bottomBarContainer()
        ) {
            Text("")
        }
    }
}
