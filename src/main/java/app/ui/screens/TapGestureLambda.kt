/*
 * Suspends inside the pointer scope to detect taps, handing detectTapGestures an ActionCallback
 * that wraps onTap.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun TapGestureLambda(scope: PointerInputScope, onTap: () -> Unit) {
    scope.detectTapGestures(onTap = ActionCallback(2, onTap))
}
