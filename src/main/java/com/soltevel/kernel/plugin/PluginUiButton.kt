package com.soltevel.kernel.plugin

/** A button a plugin adds to the app; a tap sends [command] as the user's message. */
data class PluginUiButton(
    val id: String,
    val label: String,
    val iconName: String = "",
    val command: String = "",
    val placement: ButtonPlacement = ButtonPlacement.BOTTOM_SHEET
)
