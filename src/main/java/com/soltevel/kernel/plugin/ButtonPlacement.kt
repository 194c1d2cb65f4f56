package com.soltevel.kernel.plugin

// ======================== Enums ========================

/** Where a plugin UI button should be placed in the app. */
enum class ButtonPlacement {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    BOTTOM_SHEET,
    HEADER_BAR,
    BROWSER_MENU,
    BROWSER_TOOLBAR,
    SETTINGS_SECTION,
    AGENT_SIDEBAR
}
