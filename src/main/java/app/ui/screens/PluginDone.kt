/*
 * Declares a PluginEvent subtype whose instances compare equal by pluginId alone.
 */
package app.ui.screens

data class Done(val pluginId: String) : PluginEvent()
