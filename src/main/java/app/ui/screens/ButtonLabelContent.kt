/*
 * Composable content for a button row that shows the confirm label from the supplied string
 * resources as white text; the row scope goes unused.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.strings.StringResources

class ButtonLabelContent(
    private val labels: StringResources
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = labels.confirm,
            color = Color.White
        )
    }
}
