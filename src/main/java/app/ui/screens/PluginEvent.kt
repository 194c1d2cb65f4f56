package app.ui.screens

import com.soltevel.kernel.plugin.PluginType

/** Where a plugin's install or uninstall stands, as its market row shows it. */
abstract class PluginEvent

/** Nothing under way. */
object EmptyPluginEvent : PluginEvent() {
    override fun toString(): String = "Idle"
}

/** The last uninstall went through. */
object SuccessResult : PluginEvent() {
    override fun toString(): String = "Success"
}

data class FailedResult(val message: String) : PluginEvent()

/** Where a market row's plugin comes from, which decides what the row offers. */
enum class PluginSource { BUILTIN, EMBEDDED, DOWNLOADABLE, UNAVAILABLE }

/** A market row as the market tab's label counts it. */
typealias PinnedPlugin = ContentModel

/** One row of the plugin market: a marketplace entry with its install state. */
data class ContentModel(
    val id: String,
    val name: String,
    val version: String,
    val description: String,
    val type: PluginType,
    val author: String,
    val permissions: List<String>,
    val commands: List<String>,
    val installed: Boolean,
    val enabled: Boolean,
    val event: PluginEvent,
    val source: PluginSource,
    val displayName: String?,
) {
    /** The id the registry installs and uninstalls by. */
    val pluginName: String get() = id
    val value: String get() = id
}
