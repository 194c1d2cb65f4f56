package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A settings button's label; kind 4 is the output-directory row's grant-access button. */
fun ComposableContent(store: SettingsState, kind: Int): @Composable RowScope.() -> Unit = {
    Text(store.strings.grantAccess)
}
