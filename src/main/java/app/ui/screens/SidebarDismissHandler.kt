package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation

/** Pointer handler of the sidebar overlay: while the sidebar is visible, a tap outside it dismisses it. */
class SidebarDismissHandler(
    private val visible: Boolean,
    private val onDismiss: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        if (visible) scope.detectTapGestures { onDismiss() }
    }
}
