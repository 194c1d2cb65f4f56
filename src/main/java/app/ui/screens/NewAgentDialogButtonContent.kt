/*
 * Draws the createAgent string in white, taking a RowScope so it can be called from a button's row
 * content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.strings.StringResources

class NewAgentDialogButtonContent(
    private val labelHolder: StringResources,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = labelHolder.createAgent, color = Color.White)
    }
}
