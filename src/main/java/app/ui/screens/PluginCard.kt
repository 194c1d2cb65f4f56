/*
 * Renders one marketplace plugin entry as a horizontal row: an icon on the left, a text column
 * that takes the remaining width, and a trailing action column. Everything shown comes from the
 * MarketPlugin passed in plus the isSelected flag, and the composable holds no state of its own.
 * User actions leave only through the three callbacks, so the caller must update the plugin and
 * recompose before a download, toggle or other change becomes visible. The status badge and the
 * trailing controls each pick one branch from the plugin's source, installed flag and state, and
 * as a ColumnScope extension the card can only be called inside a Column.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.ThemeColors2 as ThemeColors
import app.theme.ThemeColors2 as Colors
import app.theme.Shapes as Corners
import app.theme.Dimens as Dimensions

@Composable
fun ColumnScope.PluginCard(
    plugin: MarketPlugin,
    isSelected: Boolean,
    strings: StringResources,
    onDownload: () -> Unit,
    onToggle: () -> Unit,
    onMore: () -> Unit
) {
    // Vertical centering lines up the icon and the trailing column with the middle of the text
    // column, whatever its height.
    Row(
        modifier = Modifier.padding(Dimensions.padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Surface(shape = RoundedCornerShape(Corners.medium), color = ThemeColors.surface) {
            PluginCardIcon(plugin)
        }
        Spacer(modifier = Modifier.width(Dimensions.spacing))

        // weight(1f) gives this column only the width left after the unweighted icon, spacer and
        // trailing column are measured, so a long name wraps instead of pushing the action column
        // out of the row.
        Column(modifier = Modifier.weight(1f)) {
            // Name + description + summary
            Text(
                plugin.name,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium
            )
            // The description is nullable and skipped when null, empty or whitespace-only, so no
            // blank line is left; the summary below is always drawn.
            if (!plugin.description.isNullOrBlank()) {
                Text(
                    plugin.description,
                    color = ThemeColors.secondaryText,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Text(
                plugin.summary,
                color = ThemeColors.secondaryText,
                style = MaterialTheme.typography.bodySmall
            )

            // Labels row
            Row {
                // The first matching branch wins, so at most one badge appears, in the priority
                // selected, embedded, installed, unavailable; a plugin that is not installed and
                // whose source is none of these, such as DOWNLOADABLE, gets no badge.
                when {
                    isSelected -> {
                        Surface(shape = RoundedCornerShape(Corners.small), color = Colors.accentBackground) {
                            SelectedBadgeLabel(strings)
                        }
                    }
                    plugin.source == PluginSource.EMBEDDED -> {
                        Surface(shape = RoundedCornerShape(Corners.small), color = Colors.accentBackground) {
                            EmbeddedBadgeLabel(strings)
                        }
                    }
                    // Reached only when the plugin is neither selected nor embedded; the enabled
                    // flag chooses label, background and text colour together, success colours
                    // when enabled and muted colours when disabled.
                    plugin.installed -> {
                        val enabled = plugin.enabled
                        val statusLabel = if (enabled) strings.enabled else strings.disabled
                        val background = if (enabled) Colors.successBackground else Colors.mutedBackground
                        val textColor = if (enabled) Colors.successText else Colors.mutedText
                        Surface(shape = RoundedCornerShape(Corners.small), color = background) {
                            StatusBadgeLabel(statusLabel, textColor)
                        }
                    }
                    plugin.source == PluginSource.UNAVAILABLE -> {
                        Surface(shape = RoundedCornerShape(Corners.small), color = Colors.mutedBackground) {
                            UnavailableBadgeLabel(strings)
                        }
                    }
                }
                // At most two tags
                for (tag in plugin.tags.take(2)) {
                    // The spacer comes before each tag, so the first tag is also set 4dp apart
                    // from the badge, even when no badge was drawn; a list with fewer than two
                    // tags shows fewer, and an empty one shows none.
                    Spacer(modifier = Modifier.width(4.dp))
                    Surface(shape = RoundedCornerShape(Corners.small), color = Colors.tagBackground) {
                        TagLabel(tag)
                    }
                }
            }
        }

        // This column has no weight, so it is only as wide as its widest child.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // State-dependent content
            when (val state = plugin.state) {
                is PluginIdle -> {
                    // Idle controls appear only for plugins that are neither selected nor
                    // embedded; an installed one gets a checkbox and a button calling onMore, a
                    // downloadable one a download button, and any other source nothing. The
                    // checkbox ignores its new value and shows plugin.enabled, so it changes only
                    // after the caller updates the plugin in onToggle.
                    if (!isSelected && plugin.source != PluginSource.EMBEDDED) {
                        if (plugin.installed) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Checkbox for toggle
                                Checkbox(
                                    checked = plugin.enabled,
                                    onCheckedChange = { onToggle() },
                                    colors = CheckboxDefaults.colors(checkedColor = ThemeColors.primary)
                                )
                                IconButton(onClick = onMore, modifier = Modifier.size(32.dp)) {
                                    DeleteIconLambda(strings)
                                }
                            }
                        } else if (plugin.source == PluginSource.DOWNLOADABLE) {
                            IconButton(onClick = onDownload, modifier = Modifier.size(32.dp)) {
                                DownloadIconSlot(strings)
                            }
                        }
                    }
                }
                is PluginDownloading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = ThemeColors.primary,
                        strokeWidth = 2.dp
                    )
                    // progress is read as a fraction and truncated toward zero, so 0.456 becomes
                    // 45.6 and is shown as "45%".
                    Text(
                        "${(state.progress * 100).toInt()}%",
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                is PluginInstalling -> {
                    Text(
                        strings.installing,
                        color = ThemeColors.secondaryText,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                is PluginProcessing -> {
                    // No progress value is passed, so the bar is indeterminate and the step text
                    // below is the only detail shown.
                    LinearProgressIndicator(modifier = Modifier.width(48.dp), color = ThemeColors.primary)
                    // The step text is cut to its first 12 characters, so "Extracting files" shows
                    // as "Extracting f".
                    Text(state.step.take(12), style = MaterialTheme.typography.labelSmall)
                }
                is PluginDone -> {
                    Surface(
                        shape = RoundedCornerShape(Corners.small),
                        color = Colors.successBackground
                    ) {
                        PluginCardLabelLambda(strings)
                    }
                }
                is PluginFailed -> {
                    Text(
                        strings.failed,
                        color = ThemeColors.error,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // The retry button calls onDownload, so retrying starts the same action as the
                    // idle download button.
                    TextButton(onClick = onDownload) {
                        PluginCardPrimaryText(strings)
                    }
                }
            }

            // Version label
            if (!plugin.version.isBlank()) {
                // The version shows only when not blank, with a "v" prefix, so "1.2.0" becomes
                // "v1.2.0", and maxLines keeps it to one line in the narrow column.
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    "v${plugin.version}",
                    color = ThemeColors.secondaryText,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
