package util

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls [listState] to its last item; an empty list stays where it is. */
suspend fun scrollToEnd(listState: LazyListState) {
    val count = listState.layoutInfo.totalItemsCount
    if (count > 0) listState.scrollToItem(count - 1)
}
