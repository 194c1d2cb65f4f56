/*
 * Installs tap detection on a pointer input scope. Each tap goes to one action built from the tap
 * callback, the shared peer state and the press time and press count holders.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.screens.StateSetterAction

class TapGestureCoroutine(
    val onTap: Function1<*, Unit>,
    val sharedState: PeerInfo,
    val pressTimeState: MutableLongState,
    val pressCountState: MutableIntState
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        val pointerScope = scope
        val action = StateSetterAction(onTap, sharedState, pressTimeState, pressCountState, 3)
        // No double-tap handler is given, so each tap is reported at once without waiting for a
        // possible second tap.
        pointerScope.detectTapGestures(onTap = action)
    }
}
