/*
 * Supplies a button row's label as a single white Text that shows the add string from the given
 * StringResources.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.strings.StringResources

internal class LifetimeTriggerButtonContent(
    private val strings: StringResources,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            strings.add,
            color = Color.White,
        )
    }
}
