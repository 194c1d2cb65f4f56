/*
 * Holds a name, an optional workspace folder and an intro text for a new agent.
 */
package app.ui.screens

data class NewAgentForm(
    val name: String,
    val workspaceFolder: String?,
    val intro: String,
)
