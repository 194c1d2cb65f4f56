/*
 * Renders one plugin market row. PluginCard wraps the row in a card, and PluginCardContent lays
 * out its text and trailing control. The control depends first on the row's event: progress,
 * installing or failed. Only when no step is under way does it depend on the installed flag and
 * source. Callbacks are matched by position, so PluginCard's onInstall and onUninstall arrive as
 * onDownload and onRemove.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2
import app.theme.Theme as AppTheme

/** A market row as [PluginMarketContent] lists it: the card opens the plugin unless it is built in. */
@Composable
fun PluginCard(plugin: ContentModel, labels: StringResources, onInstall: () -> Unit, onUninstall: () -> Unit, onRun: () -> Unit, onToggle: (Boolean) -> Unit = {}) {
    // This one flag decides both whether the card reacts to a tap and, further down, whether an
    // uninstalled row offers install.
    val isBuiltin = plugin.source == PluginSource.BUILTIN
    // Built-in rows get an empty click handler, so tapping them opens nothing.
    Card(
        onClick = if (isBuiltin) ({}) else onRun,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.Shapes.medium),
        colors = CardDefaults.cardColors(containerColor = ThemeColors2.surface()),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        PluginCardContent(plugin, isBuiltin, labels, onInstall, onUninstall, onRun, onToggle)
    }
}

/** Name, version and description; the install step under way; install, or enable/disable (the checkbox) and uninstall. */
@Composable
fun PluginCardContent(plugin: ContentModel, isBuiltin: Boolean, strings: StringResources, onDownload: () -> Unit, onRemove: () -> Unit, onDetail: () -> Unit, onToggle: (Boolean) -> Unit = {}) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The text column takes the free width so the status or buttons always sit at the right
        // end.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Rows built by PluginRegistry pass a null displayName, so they show the plain name.
            Text(plugin.displayName ?: plugin.name, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
            if (plugin.description.isNotBlank()) {
                Text(plugin.description, color = ThemeColors2.secondaryText(), style = MaterialTheme.typography.bodySmall)
            }
            // An uninstalled row gets no suffix, so version 1.2 reads "v1.2"; an installed, active
            // one reads "v1.2 · " followed by the enabled label.
            val status = if (!plugin.installed) "" else if (plugin.enabled) " · ${strings.enabled}" else " · ${strings.disabled}"
            Text("v${plugin.version}$status", color = ThemeColors2.secondaryText(), style = MaterialTheme.typography.labelSmall)
        }
        Spacer(Modifier.width(8.dp))
        // The event wins over install state. While a download, install or failure is recorded, no
        // checkbox or button is shown; idle, success and other events fall through to the state
        // checks.
        when (val event = plugin.event) {
            is DownloadingState -> {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                // Progress is read as a fraction and truncated, so 0.456 shows "45%".
                Text("${(event.progress * 100).toInt()}%", style = MaterialTheme.typography.labelSmall)
            }
            is InstallingStep -> Text(strings.installing, style = MaterialTheme.typography.labelSmall)
            is FailedResult -> Text(strings.failed, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelSmall)
            else -> when {
                // Installed is checked before source, so an installed built-in gets the checkbox
                // and uninstall rather than install.
                plugin.installed -> {
                    // The checkbox only asks for the change; it shows the plugin's status once the row is rebuilt.
                    Checkbox(checked = plugin.enabled, onCheckedChange = onToggle)
                    TextButton(onClick = onRemove) { Text(strings.uninstall) }
                }
                // Embedded and unavailable rows that are not installed match no branch and show no
                // control at all.
                isBuiltin || plugin.source == PluginSource.DOWNLOADABLE -> TextButton(onClick = onDownload) { Text(strings.install) }
            }
        }
    }
}
