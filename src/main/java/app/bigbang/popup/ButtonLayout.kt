package app.bigbang.popup

/**
 * The order the expand sheet shows its buttons in: agent modes by lowercase name, then plugin buttons by plugin
 * button id. Empty lists keep the default order.
 */
data class ButtonLayout(
    val modeNames: List<String> = emptyList(),
    val pluginIds: List<String> = emptyList(),
)
