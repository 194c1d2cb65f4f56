/*
 * Immutable value pairing a plugin's identity and description with a missing command.
 */
package app.ui.screens

internal data class PluginSuggestion(
    val namespace: String,
    val pluginId: String,
    val pluginName: String,
    val description: String,
    val missingCommand: String,
)
