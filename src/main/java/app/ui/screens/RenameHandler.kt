/*
 * Commits an inline rename: it rebuilds the stored name around '@', leaves edit mode, selects the
 * agent by its new name and requests focus.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.agent.chat.AgentRef

private class RenameHandler(
    val originalName: String,
    val onNameChanged: (String) -> Unit,
    val eventBus: ChatViewModel,
    val focusRequester: FocusRequester,
    val prefixState: MutableState<String>,
    val editingState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(name: String) {
        val originalNewName = originalName
        val idx = originalNewName.indexOf('@')
        if (idx >= 0) {
            val prefix = originalNewName.substring(0, idx)
            // Drops the old prefix from the text after '@'. For example, "ab@xyz123" with prefix
            // "xyz" and name "new" yields "ab@new 123".
            val uuidPrefix = originalNewName
                .substring(idx + 1)
                .substring(prefixState.value.length)

            onNameChanged("$prefix@$name $uuidPrefix")
        }

        editingState.value = false
        val agReameRef = AgentRef(name)
        eventBus.agentState.select(agReameRef)
        try {
            // Focus errors are swallowed, so a failed focus request does not throw out of the
            // handler.
            focusRequester.requestFocus()
        } catch (e: Exception) {}
    }
}
