/*
 * Fetches the marketplace index, passing the refresh flag through, and on success hands it to
 * PluginRegistry and the plugin cache; isLoading is true only during the call.
 */
package app.ui.screens

import app.download.MarketplaceIndex

suspend fun IndexLoader(viewModel: PluginRegistry, refresh: Boolean) {
    val loading = viewModel.isLoading
    loading.value = true
    val result = viewModel.indexSource.fetchIndex(refresh)
    if (result.isSuccess) {
        val index: MarketplaceIndex = result.getOrThrow()
        val updated = index.updated
        PluginRegistry.onIndexLoaded(index)
        val plugins = index.plugins
        viewModel.pluginCache.update(plugins)
    }
    // A failed fetch is dropped silently, but loading is still cleared here.
    loading.value = false
}
