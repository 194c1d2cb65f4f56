/*
 * Draws one row for the output directory setting: an icon, the directory label with its current
 * value, then a trailing control. isFolder drives every branch: true gives an accent folder icon
 * and a chevron, while false gives a warning icon, an extra not-writable line and a text button.
 * The value text is read from valueState, so a change to that state redraws the row.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.theme.Theme

class SystemSettingsRow(
    val isFolder: Boolean,
    val context: Context,
    val store: SettingsState,
    val valueState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(modifier = Modifier.padding(Theme.Dimens.contentPadding), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = if (isFolder) Icons.Outlined.FolderOpen else Icons.Outlined.Warning,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isFolder) Theme.Colors.accent else Theme.Colors.warning
            )
            Spacer(Modifier.width(Theme.Dimens.itemSpacing))
            // Weight 1 lets the text column take all remaining width, which keeps the chevron or
            // button pinned to the end of the row.
            Column(Modifier.weight(1f)) {
                Text(store.strings.outputDirectory, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
                // Long paths are cut to two lines and end with an ellipsis.
                Text(valueState.value, style = MaterialTheme.typography.labelSmall, color = ThemeColors2.mutedContentColor(), overflow = TextOverflow.Ellipsis, maxLines = 2)
                if (!isFolder) Text(store.strings.outputNotWritable, style = MaterialTheme.typography.labelSmall, color = Theme.Colors.warning)
            }
            // The chevron is decoration only, because no click handler is attached to it here.
            if (isFolder) {
                Icon(Icons.Outlined.ChevronRight, null, Modifier.size(20.dp), tint = ThemeColors2.mutedContentColor())
            } else {
                // Each click builds a new SettingsLauncher(context, 2) and invokes it at once, and
                // the button label comes from ComposableContent(store, 4).
                TextButton({ SettingsLauncher(context, 2)() }, content = ComposableContent(store, 4))
            }
        }
    }
}
