/*
 * Renders a guides page. GuideScreen wraps DeviceGuidesPanel with a title row, a close button and
 * a description, and the panel lists three GuideRow entries. The USB row opens the system
 * developer settings directly. The root and accessibility rows hand a StateSetterAction over the
 * remembered selected state. While that state holds a GuideItem, the panel adds an AlertDialog
 * with that guide's title and description, whose dismiss and close button both call a
 * StateSetterAction with 2 on the same state.
 */
package app.ui.guide

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material.icons.filled.Usb
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.strings.AppStrings
import app.strings.StringResources
import app.theme.Theme as AppTheme

/** The guides that open a detail dialog (USB debugging opens the system developer settings). */
enum class GuideItem { ROOT, ACCESSIBILITY }

/** Full-screen guides page shown from the settings sheet. */
@Composable
fun GuideScreen(strings: StringResources = AppStrings.strings, onClose: () -> Unit) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // screenPadding is 16 dp in Dimens, read here through the Theme.Spacing alias.
        Column(modifier = Modifier.fillMaxSize().padding(AppTheme.Spacing.screenPadding)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title the row's free width, which pushes the close button
                // to the end.
                Text(strings.guides, style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                IconButton(onClick = onClose) { Icon(Icons.Filled.Close, contentDescription = strings.close) }
            }
            Text(strings.guidesDescription, style = MaterialTheme.typography.bodySmall)
            // A Spacer with only top padding of sectionSpacing (16 dp) leaves a vertical gap
            // before the list.
            Spacer(Modifier.padding(top = AppTheme.Spacing.sectionSpacing))
            // compact is false here, so the panel gets 8 dp of vertical padding instead of 4.
            DeviceGuidesPanel(strings, false)
        }
    }
}

@Composable
fun DeviceGuidesPanel(strings: StringResources, compact: Boolean) {
    // Remembered per panel, so the open guide survives recomposition but resets if the panel
    // leaves composition; null means no dialog.
    val selected: MutableState<GuideItem?> = remember { mutableStateOf(null) }
    // Read during composition because the click lambda below runs outside it and can't read
    // composition locals.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = if (compact) 4.dp else 8.dp)) {
        GuideRow(Icons.Filled.Usb, strings.usbDebugging, strings.usbDebuggingDescription) {
            // runCatching swallows the failure when no activity handles the developer settings
            // action, so the tap then does nothing. FLAG_ACTIVITY_NEW_TASK lets the intent start
            // even when context isn't an Activity.
            runCatching {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        GuideRow(Icons.Filled.AdminPanelSettings, strings.rootAccess, strings.rootAccessDescription, StateSetterAction(selected, 0)::invoke)
        GuideRow(Icons.Filled.TouchApp, strings.accessibility, strings.accessibilityDescription, StateSetterAction(selected, 1)::invoke)
    }
    // Early return after the column: the dialog is composed only while a guide is selected.
    val item = selected.value ?: return
    // Any item other than ROOT shows the accessibility title and description.
    AlertDialog(
        onDismissRequest = { StateSetterAction(selected, 2).invoke() },
        confirmButton = { TextButton(onClick = { StateSetterAction(selected, 2).invoke() }) { Text(strings.close) } },
        title = { Text(if (item == GuideItem.ROOT) strings.rootAccess else strings.accessibility) },
        text = { Text(if (item == GuideItem.ROOT) strings.rootAccessDescription else strings.accessibilityDescription) }
    )
}

@Composable
fun GuideRow(icon: ImageVector, label: String, description: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label doubles as the icon's content description.
        Icon(icon, contentDescription = label)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            Text(description, style = MaterialTheme.typography.bodySmall)
        }
    }
}
