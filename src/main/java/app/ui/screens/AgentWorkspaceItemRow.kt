package app.ui.screens

/** The default selection of a workspace row's menu actions, which they read when they run; it is empty. */
@JvmField val defaultSet: Set<String> = emptySet()
