/*
 * Shows the error message of an add-framework form, in the accent colour at 12 sp and at most two
 * lines, while the shared state holds text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

@Composable
private fun AddFrameworkErrorText(errorMessage: MutableState<String>) {
    // Text that is empty or only whitespace renders nothing, so clearing the state hides the line.
    if (!errorMessage.value.isBlank()) {
        Text(
            errorMessage.value,
            color = ThemeColors2.accent(),
            fontSize = 12.sp,
            maxLines = 2,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
