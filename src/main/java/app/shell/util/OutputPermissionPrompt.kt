/*
 * Shows a dialog asking for all-files access; the confirm button runs a SettingsLauncher built for
 * the current context, while the dismiss button and any dismiss request outside the buttons both
 * call onDismiss.
 */
package app.shell.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.strings.StringResources
import app.theme.Shapes
import app.theme.ThemeColors2
import app.ui.screens.ButtonLabelContent
import app.ui.screens.SettingsLauncher

/** Asks for all-files access: the confirm button opens the system settings for it, the other dismisses. */
@Composable
fun OutputPermissionPrompt(strings: StringResources, onDismiss: () -> Unit) {
    // Read here in composition, then used as the remember key, so a new context builds a new click
    // handler.
    val context = LocalContext.current
    // The confirm label comes from ButtonLabelContent(strings), called with the button's row
    // scope.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(strings.allFilesAccessRequired) },
        text = { Text(strings.allFilesAccessDescription) },
        confirmButton = {
            val onClick = remember(context) { SettingsLauncher(context, 0) }
            Button(
                onClick = { onClick() },
                shape = RoundedCornerShape(Shapes.buttonCorner),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors2.accentColor()),
            ) { ButtonLabelContent(strings)(this) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(strings.laterAccess) } },
    )
}
