/*
 * Provides three settings building blocks, each a thin stateless wrapper over Material 3 parts. A
 * row with a switch, a single-line text field, and a clickable row that leads elsewhere. They hold
 * no state of their own; each shows the values passed in and reports input through the caller's
 * callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2

/** A settings row: icon, title and description, and a switch at the end. */
@Composable
fun settingsSwitch(
    icon: ImageVector,
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The row itself is not clickable; only the switch changes the setting.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null content description marks the icon as decorative, so the title text carries the
        // meaning for accessibility.
        Icon(icon, null, modifier = Modifier.size(20.dp), tint = ThemeColors2.iconTint())
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the texts the width left after the icon and the switch, so a long
        // description wraps instead of pushing the switch off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(description, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
        }
        // The switch does not flip on its own; it shows checked until the caller updates that
        // value from onCheckedChange.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** A one-line settings text field with a leading icon and an optional trailing slot. */
@Composable
fun settingsTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    icon: ImageVector,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = trailingIcon,
) {
    // trailingContent defaults to trailingIcon, so callers may pass either. When both are given,
    // trailingContent wins and trailingIcon is ignored. The field is controlled, so it shows only
    // what value holds after onValueChange.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        leadingIcon = { Icon(icon, null, modifier = Modifier.size(20.dp)) },
        trailingIcon = trailingContent,
        visualTransformation = visualTransformation,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
    )
}

/** A clickable settings row that leads to another screen. */
@Composable
fun navigationLink(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    // clickable comes before padding, so the vertical padding is part of the tap target, not just
    // the visible content.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, modifier = Modifier.size(20.dp), tint = ThemeColors2.iconTint())
        Spacer(Modifier.width(12.dp))
        // As in the switch row, the weighted column pushes the arrow to the end, and long
        // subtitles wrap.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
        }
        // The auto-mirrored arrow points the other way in right-to-left layouts.
        Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, modifier = Modifier.size(20.dp), tint = ThemeColors2.iconTint())
    }
}
