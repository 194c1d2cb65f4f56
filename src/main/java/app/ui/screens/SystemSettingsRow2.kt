/*
 * Shows one settings row for the background mode: a notification icon, a title with a description
 * beneath it, and the current mode label at the end. The description and label both come from
 * model.backgroundMode, in Chinese when model.useChinese is true and in English otherwise. The
 * title always comes from model.strings.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.theme.Theme

@Composable
fun SystemSettingsRow2(model: SettingsState) {
    val hp = Theme.Dimens.large
    val vp = Theme.Dimens.medium
    Row(Modifier.padding(horizontal = hp, vertical = vp),
        verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Outlined.Notifications, null,
            Modifier.size(20.dp), tint = Theme.Colors.notificationTint)
        // The gap after the icon reuses the vertical padding value, Theme.Dimens.medium.
        Spacer(Modifier.width(vp))
        // weight(1f) gives the text column all the width left after the icon and the label, which
        // pushes the label to the row's end.
        Column(Modifier.weight(1f)) {
            Text(model.strings.backgroundMode,
                style = MaterialTheme.typography.bodyMedium)
            Text(
                if (model.useChinese) model.backgroundMode.descriptionZh else model.backgroundMode.descriptionEn,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors2.textSecondary()
            )
        }
        Text(
            if (model.useChinese) model.backgroundMode.labelZh else model.backgroundMode.labelEn,
            style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold,
            color = ThemeColors2.accent()
        )
    }
}
