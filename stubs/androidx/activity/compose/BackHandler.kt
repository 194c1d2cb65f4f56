// Stand-in for activity-compose's BackHandler (its OnBackPressedDispatcher lives in the androidx.activity
// AAR, which this Maven build can't compile against): while [enabled], a back press on the Activity
// runs [onBack]. The hosting ComposeView keeps the handlers; the last one composed and enabled wins.
package androidx.activity.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val currentEnabled = rememberUpdatedState(enabled)
    val host = LocalView.current as? ComposeView ?: return
    val handler = remember { ComposeView.BackHandlerEntry({ currentEnabled.value }, { currentOnBack.value() }) }
    DisposableEffect(host, handler) {
        host.backHandlers.add(handler)
        onDispose { host.backHandlers.remove(handler) }
    }
}
