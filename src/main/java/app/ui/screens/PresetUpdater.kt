/*
 * Runs one action on a saved provider, chosen by variant. Variant 0 applies its preset and API key
 * through the view model and tests the connection. Variant 1 copies its fields into the form
 * state. Any other value deletes it.
 */
package app.ui.screens

class PresetUpdater(
    private val presenter: SettingsViewModel,
    private val request: SavedProvider,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        val detail = variant
        when {
            detail == 0 -> {
                val p = request.preset
                // The preset is set first and the key second, and testConnection runs only after
                // both are set.
                presenter.applyPreset(p)
                val key = request.apiKey
                presenter.setApiKey(key)
                presenter.testConnection()
            }
            detail == 1 -> {
                val stateStore = presenter.state
                val value = stateStore.value
                val p = request.preset
                val ep = request.endpoint
                val ak = request.apiKey
                val m = request.model
                val balance = request.balance
                // Loads a saved provider into the form and opens the API section, without saving
                // anything.
                val update = value.copy(
                    selectedProvider = p,
                    apiEndpoint = ep,
                    apiKey = ak,
                    modelName = m,
                    apiSectionExpanded = true,
                    balance = balance,
                )
                stateStore.value = update
            }
            else -> {
                val p = request.preset
                val stateStore = presenter.state
                val sStateUpdater = stateStore.value
                // Every saved entry that shares this preset is removed, not just one; with no
                // match the list is unchanged but is still written back.
                val updated = sStateUpdater.savedProviders.filter { it.preset != p }
                val filtered = sStateUpdater.copy(
                    savedProviders = updated,
                )
                // The same filtered list goes to state and to secureStore, so the shown list and
                // the stored list match.
                stateStore.value = filtered
                val secureStore = presenter.secureStore
                secureStore.saveProviders(updated)
            }
        }
    }
}
