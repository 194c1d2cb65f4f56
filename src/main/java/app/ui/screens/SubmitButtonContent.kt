/*
 * Renders a submit button's row content, switching between a spinner with a label and a plain
 * label as the shared loading flag changes.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.strings.StringResources

private class SubmitButtonContent(
    val strings: StringResources,
    val isLoading: MutableState<Boolean>,
) {
    /**
     * Button content: a small progress spinner while loading, then the label.
     */
    @Composable
    fun RowScope.Content() {
        // Reading the MutableState here makes Compose recompose this content whenever isLoading
        // changes.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                strokeWidth = 2.dp,
            )
            // The 4 dp gap appears only beside the spinner, so the label has no leading gap when
            // the button is idle.
            Spacer(modifier = Modifier.width(4.dp))
        }
        Text(strings.submitLabel)

    }
}
