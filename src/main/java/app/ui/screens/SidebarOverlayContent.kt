/*
 * Fills the available space with a row that places content at the left edge when visible and at
 * the right edge otherwise. A weighted Spacer takes the remaining width. A pointer handler built
 * from visible and onDismiss is attached to the whole row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The handler is remembered per visible/onDismiss pair, and the pointerInput block restarts
 * whenever visible changes.
 */
@Composable
internal fun SidebarOverlayContent(
    visible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit
) {
    // visible 决定 content 与占满剩余宽度的 Spacer 的先后顺序
    Row(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(visible, remember(visible, onDismiss) { SidebarDismissHandler(visible, onDismiss, null) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (visible) {
            content()
            // weight(1f) makes the Spacer take all width that content leaves, which pushes content
            // to one edge.
            Spacer(Modifier.weight(1f))
        } else {
            Spacer(Modifier.weight(1f))
            content()
        }
    }
}
