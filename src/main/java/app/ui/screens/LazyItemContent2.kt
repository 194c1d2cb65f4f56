/*
 * Draws one timed operation as an animated lazy-list item. It passes the operation to IconMapper
 * along with callbacks that set expandedState to true or false. TimedOperationDetails fills
 * IconMapper's nested content.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable fun LazyItemScope.LazyItemContent2(items: List<TimedOperation>, index: Int, lazyItems: StringResources, measurePolicyOwner: AgentViewModel2, expandedState: androidx.compose.runtime.MutableState<Boolean>, actions: ActionHandle, onClick: () -> Unit, sessionId: String) {
    // An index outside 0 until items.size throws IndexOutOfBoundsException.
    val item = items[index]
    Box(modifier = Modifier.animateItem(), contentAlignment = Alignment.TopStart) {
        IconMapper(
            lazyItems,
            item,
            measurePolicyOwner,
            { expandedState.value = true },
            { expandedState.value = false },
            actions,
            onClick
        ) {
            TimedOperationDetails(item, sessionId, lazyItems, actions, onClick)
        }
    }
}
