/*
 * Draws a 14 dp close icon for one pending ChatMessage, labelled for accessibility with the
 * localized remove string.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agent.chat.ChatMessage
import app.strings.StringResources

@Composable
fun PendingAttachmentsBarContent(
    state: StringResources,
    onRemove: (ChatMessage) -> Unit,
    sessionStore: ChatMessage
) {
    // The click lambda captures sessionStore, so onRemove receives the exact message this icon was
    // drawn for.
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = state.remove,
        modifier = Modifier.size(14.dp).clickable { onRemove(sessionStore) }
    )
}
