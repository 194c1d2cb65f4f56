/*
 * Lays out a framework card's action buttons in a row: a save button that always shows, and a
 * second button labeled either untrust or trustFramework. Which label and handler appear depends
 * on isEnabled, and both handlers share valueState and clickCount with the caller. Each handler is
 * cached with remember, so recomposition does not create new click objects.
 */
package app.ui.screens

import app.bigbang.popup.DialogAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.framework.FrameworkPeer
import app.strings.StringResources
import java.io.File

@Composable
internal fun FrameworkCardActions(
    valueState: MutableState<FrameworkPeer?>,
    frameworkName: String,
    directory: File,
    onAction: () -> Unit,
    framework: PeerInfo,
    isEnabled: Boolean,
    actionContent: StringResources,
    clickCount: MutableIntState,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Built again only when one of the four keys changes; the DialogAction object itself is
        // passed as the onClick function.
        val onSubmit = remember(valueState, frameworkName, directory, onAction) {
            DialogAction(
                actionStack = valueState,
                frameworkName = frameworkName,
                directory = directory,
                onAction = onAction,
            )
        }
        TextButton(onClick = onSubmit) { Text(actionContent.saveEdit) }
        // The second action is hidden only for a placeholder card that has no value yet
        if (valueState.value != null || !framework.isPlaceholder) {
            // Enabled cards offer untrust, with a handler given frameworkName. Otherwise they
            // offer trustFramework, with a handler given the whole PeerInfo. Each branch remembers
            // its own handler, so flipping isEnabled builds a fresh one.
            if (isEnabled) {
                val onClick =
                    remember(valueState, frameworkName) {
                        AgentClickHandler(
                            clickCount = clickCount,
                            actionStack = valueState,
                            frameworkName = frameworkName,
                        )
                    }
                TextButton(onClick = onClick) { Text(actionContent.untrust) }
            } else {
                // Keyed on framework rather than frameworkName because this handler receives the
                // PeerInfo itself.
                val onClickDisabled =
                    remember(valueState, framework) {
                        AgentClickHandler(
                            clickCount = clickCount,
                            actionStack = valueState,
                            framework = framework,
                        )
                    }
                TextButton(onClick = onClickDisabled) { Text(actionContent.trustFramework) }
            }
        }
    }
}
