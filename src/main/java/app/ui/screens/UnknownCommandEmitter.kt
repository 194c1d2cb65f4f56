/*
 * Turns an unknown-command message into a plugin suggestion for one endpoint and model and emits
 * it on the owner's suggestions.
 */
package app.ui.screens

import app.download.MarketplaceEntry

class UnknownCommandEmitter(
    private val owner: PluginRegistry,
    private val endpoint: String,
    private val model: String,
    private val entry: MarketplaceEntry,
    private val command: String
) {
    /**
     * The command name is the text after "Unknown command:", trimmed; without that marker,
     * substringAfter returns the whole string.
     */
    suspend fun run() {
        owner.suggestions.emit(
            PluginSuggestion(
                endpoint = endpoint,
                model = model,
                pluginName = entry.name,
                pluginDescription = entry.description,
                commandName = command.substringAfter("Unknown command:").trim()
            )
        )
    }
}
