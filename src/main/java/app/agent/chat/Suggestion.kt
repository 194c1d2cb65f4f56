/*
 * Wraps a PluginSuggestion as a chat entry that is visible only within this module.
 */
package app.agent.chat

import app.ui.screens.PluginSuggestion

/** 插件推荐消息 */
internal data class Suggestion(
    val suggestion: PluginSuggestion,
) : TimedOperation() {
    override fun getLabel(): String = "sg_${startNanos}"
}
