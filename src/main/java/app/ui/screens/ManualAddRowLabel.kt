/*
 * Draws strings.manualAdd in white as row content, taking a RowScope so it fits a row slot.
 */
package app.ui.screens

import app.strings.StringResources
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ManualAddRowLabel(
    private val strings: StringResources,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(strings.manualAdd, color = Color.White)
    }
}
