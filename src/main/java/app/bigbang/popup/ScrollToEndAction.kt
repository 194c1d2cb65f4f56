/*
 * Suspending action that waits 80 ms, then scrolls the ScrollState to its maximum offset, skipping
 * the scroll when that offset is zero.
 */
package app.bigbang.popup

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ScrollToEndAction(val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(80L)
        if (scrollState.maxValue > 0) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }
}
