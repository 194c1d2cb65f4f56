/*
 * Keeps a lazy list pinned to its end with an endless polling loop, one check every 100 ms.
 * Setting running to true pauses the loop, and scrolling is true while a scroll it started is
 * underway.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import util.scrollToEnd

// Polls every 100 ms and scrolls the list to its end unless paused or already scrolling
class AutoScrollLoop(
    val autoScrollEnabled: Boolean,
    val listState: LazyListState,
    val running: MutableState<Boolean>,
    val scrolling: MutableState<Boolean>,
) {
    suspend fun loop() {
        // When auto-scroll is enabled the loop never returns, so the caller has to cancel its
        // coroutine to stop it.
        if (!autoScrollEnabled) return
        // Starting the loop clears any earlier pause.
        running.value = false
        while (true) {
            if (running.value) {
                delay(100)
                continue
            }
            // Scrolls when more content lies below, or when the list reports no items at all.
            val needsScroll = listState.canScrollForward || listState.layoutInfo.totalItemsCount <= 0
            if (!(needsScroll && !listState.isScrollInProgress)) {
                delay(100)
                continue
            }
            scrolling.value = true
            // The finally clears scrolling even if scrollToEnd throws or the coroutine is
            // cancelled.
            try {
                scrollToEnd(listState)
            } finally {
                scrolling.value = false
            }
            delay(100)
        }
    }
}
