package app.ui.screens

/** Startup state of the sidebar lists: the namespaces counted as core (the rest are plugins). */
object SidebarStartupState2 {
    @JvmField val coreNamespaces: Set<String> = AppRootSettingsItems2.coreNamespaces
}
