package app.ui.screens

import com.soltevel.core.security.Vault
import kotlinx.serialization.builtins.ListSerializer

/**
 * The saved LLM providers in the [Vault]: the list under "saved_providers_json", and the single
 * selection older versions kept under "api_key", "api_endpoint" and "model_name".
 */
class SavedProviderStore(private val vault: Vault) {

    fun save(list: List<SavedProvider>): Boolean {
        val json = McpClientHolder.client.encodeToString(
            ListSerializer(SavedProviderJson.serializer()),
            list.map { SavedProviderJson(it.preset.name, it.apiKey, it.endpoint, it.model, it.balance) }
        )
        return vault.store("saved_providers_json", json)
    }

    fun saveProviders(list: List<SavedProvider>): Boolean = save(list)

    /** The single saved selection, or null when no key or endpoint was saved. */
    fun defaultSelection(): SavedProvider? {
        val key = vault.retrieve("api_key").orEmpty()
        val endpoint = vault.retrieve("api_endpoint").orEmpty()
        if (key.isBlank() || endpoint.isBlank()) return null
        val preset = ApiProvider.entries.firstOrNull { it.defaultEndpoint == endpoint } ?: ApiProvider.CUSTOM
        return SavedProvider(preset, key, endpoint, vault.retrieve("model_name").orEmpty(), "")
    }
}
