/*
 * Groups six per-section lists of settings items with a workspace refresh callback, passed as one
 * value.
 */
package app.ui.screens

data class AppRootSettingsItems(
    val pluginItems: List<SettingsItem>,
    val toolItems: List<SettingsItem>,
    val skillItems: List<SettingsItem>,
    val agentSkillItems: List<SettingsItem>,
    val agentToolItems: List<SettingsItem>,
    val workspaceItems: List<SettingsItem>,
    val refreshWorkspace: () -> Unit,
)
