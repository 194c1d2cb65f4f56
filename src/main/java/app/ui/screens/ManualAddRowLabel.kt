package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Draws the manual-add label in fixed white, whatever the theme colours are.
 */
internal class ManualAddRowLabel(
    private val strings: StringResources,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(strings.manualAddLabel, color = Color.White)
    }
}
