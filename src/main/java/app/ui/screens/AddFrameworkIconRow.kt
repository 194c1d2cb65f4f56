/*
 * Draws a full-width row that holds one icon button at its top-right corner. The button shows the
 * close icon built from the given strings, and pressing it runs onClick.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.strings.StringResources

class AddFrameworkIconRow(
    private val onClick: () -> Unit,
    private val content: StringResources,
) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            IconButton(onClick = onClick) {
                // The second pair of parentheses calls the object that CloseIcon(content) returns,
                // so the icon is composed inside the button.
                CloseIcon(content)()
            }
        }
    }
}
