/*
 * Handles picking an agent by name and optional parent, then calls onComplete. Type 0 only
 * switches the chat session. Any other type saves the combined path as the selection if it
 * differs, registers the agent if its path is unknown, and then creates a session.
 */
package app.ui.screens

internal class AgentActionHandler(
    private val viewModel: ChatviewModel,
    private val onComplete: () -> Unit,
    private val type: Int
) : (String, String?) -> Unit {
    override operator fun invoke(name: String, parent: String?) {
        when (type) {
            0 -> {
                viewModel.switchSession(name, parent)
                onComplete()
            }
            else -> {
                val store = viewModel.agentStore
                // For example, name "a" with parent "p" gives "p/a", while a null parent leaves
                // just "a".
                val fullPath: String = if (parent != null) {
                    "$parent/$name"
                } else {
                    name
                }
                if (store.uiState.selection.value != fullPath) {
                    store.onSave(fullPath)
                }
                if (!store.agents.containsKey(fullPath)) {
                    store.onRegisterAgent(name, parent)
                }
                store.createSession()
                onComplete()
            }
        }
    }
}
