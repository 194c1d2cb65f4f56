/*
 * Waits 200 ms, then scrolls the list to its end, but only if any messages exist.
 */
package app.ui.screens

import app.agent.chat.ChatMessage
import androidx.compose.foundation.lazy.LazyListState
import util.scrollToEnd
import kotlinx.coroutines.delay

internal suspend fun ScrollToEndDelayed(msgs: List<ChatMessage>, listState: LazyListState) {
    delay(200)
    if (msgs.isNotEmpty()) scrollToEnd(listState)
}
