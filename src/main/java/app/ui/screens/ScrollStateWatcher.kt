/*
 * Suspends while collecting the list's first visible index and copies it, together with the
 * current scroll offset, into two mutable states. The flow never completes on its own, so this
 * returns only when its coroutine is cancelled.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听列表滚动位置，同步到 UI 状态。
 */
suspend fun ScrollStateWatcher(
    listState: LazyListState,
    firstIndexState: MutableState<Int>,
    scrollOffsetState: MutableState<Int>,
) {
    snapshotFlow { listState.firstVisibleItemIndex }
        .distinctUntilChanged()
        .collect { idx ->
            firstIndexState.value = idx
            // The offset is sampled only when the index changes. Scrolling within the same item
            // does not update it.
            scrollOffsetState.value = listState.firstVisibleItemScrollOffset
        }
}
