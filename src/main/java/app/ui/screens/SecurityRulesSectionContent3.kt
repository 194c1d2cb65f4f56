/*
 * Lists framework peers, then ACP paired devices, inside an animated section, and falls back to
 * one empty-state line when both lists are empty. A peer row shows a devices icon, the peer name
 * and its address, port and formatted fingerprint; a device row shows a lock icon and the device
 * string cut to one line. Each row ends with a button that writes its item into the shared
 * selectedRuleState, so that state can hold either a FrameworkPeer or a String and readers must
 * handle both.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.strings.StringResources
import app.theme.Theme as AppTheme
import app.theme.ThemeColors2 as ThemeColors

@Composable
fun AnimatedVisibilityScope.SecurityRulesSectionContent3(
    rules: List<FrameworkPeer>,
    pairedDevices: List<String>,
    chatState: StringResources,
    selectedRuleState: MutableState<Any?>
) {
    Column(modifier = Modifier.padding(top = AppTheme.Spacing.small)) {
        // The empty-state text appears only when both lists are empty; with peers but no devices,
        // the device header is skipped.
        if (rules.isNotEmpty() || pairedDevices.isNotEmpty()) {
            // Peers
            for (rule in rules) {
                val accentColor = AppTheme.Colors.accent
                val mutedColor = ThemeColors.textSecondary()

                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(Icons.Outlined.Devices, null, modifier = Modifier.size(16.dp), tint = accentColor)
                    Spacer(modifier = Modifier.width(AppTheme.Spacing.small))
                    // Weight 1 gives the text column the leftover width, keeping the button pinned
                    // to the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(rule.name, fontWeight = FontWeight.Medium, fontSize = 13.sp)
                        val s = DefaultsHolder.formatFingerprint(rule.fingerprint)
                        Text("${rule.address}:${rule.port} · $s", color = mutedColor, fontSize = 11.sp)
                    }
                    // The button's content slot is empty; its click stores this peer object as the
                    // selection.
                    TextButton(onClick = {
                        selectedRuleState.value = rule
                    }) {}
                }
            }

            // Paired devices
            if (pairedDevices.isNotEmpty()) {
                // Separates the device list from the peers, and is added even when there are no
                // peer rows.
                Spacer(modifier = Modifier.height(6.dp))
                // The header text is chosen by the isChinese flag rather than read from the string
                // resources.
                val hubLabelText = if (chatState.isChinese) "ACP 已配对设备" else "ACP paired devices"
                Text(hubLabelText, color = ThemeColors.textSecondary(), fontSize = 11.sp)
                for (device in pairedDevices) {
                    val accentColor = AppTheme.Colors.accent
                    val textColor = ThemeColors.textPrimary()

                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(Icons.Outlined.Lock, null, modifier = Modifier.size(14.dp), tint = accentColor)
                        Spacer(modifier = Modifier.width(AppTheme.Spacing.small))
                        // One line, no wrapping and an ellipsis at the end, so long device strings
                        // cannot push the button off the row.
                        Text(device, modifier = Modifier.weight(1f), color = textColor, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
                        // Stores the raw device string, not a FrameworkPeer, as the selection.
                        TextButton(onClick = { selectedRuleState.value = device }) {}
                    }
                }
            }
        } else {
            Text(chatState.noTrustedFrameworkDevices, color = ThemeColors.textSecondary(), fontSize = 12.sp)
        }
    }
}
