/*
 * Lays out a padded column for a plugin suggestion inside the caller's ColumnScope. The column
 * holds a header row with an extension icon and a fixed heading string, a line naming the
 * suggested plugin with its id, and a row of Install and Dismiss buttons. It keeps no state of its
 * own. The buttons only invoke the caller's onInstall and onDismiss lambdas, so the caller decides
 * what installing or dismissing does.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors2
import app.theme.ThemeColors2 as AppColors
import app.theme.Shapes as AppShapes
import app.theme.Dimens

/**
 * Content of the plugin suggestion card shown in the chat.
 */
@Composable
internal fun ColumnScope.PluginSuggestionContent(
    suggestion: PluginSuggestion,
    onInstall: () -> Unit,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon and heading are centered vertically against each other. With no spacer between
        // them, the text sits directly beside the 20 dp icon.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Outlined.Extension,
                modifier = Modifier.size(20.dp),
                contentDescription = null,
                tint = AppColors.accent
            )
            Text(
                "需要安装插件",
                color = AppColors.accent,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The name comes first and the id follows in parentheses. For example, pluginName
        // "Weather" with pluginId "weather" renders as "Weather (weather)".
        Text(
            text = "${suggestion.pluginName} (${suggestion.pluginId})",
            color = ThemeColors2.secondaryText(),
            style = MaterialTheme.typography.bodySmall
        )

        Spacer(modifier = Modifier.height(Dimens.small))

        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.small),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons share the small rounded shape and the reduced padding (Dimens.medium
            // horizontal, Dimens.extraSmall vertical), which keeps them compact inside the card.
            // Only Install gets the filled, themed container color, which marks it as the primary
            // action.
            Button(
                onClick = onInstall,
                shape = RoundedCornerShape(AppShapes.small),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors2.buttonContainer()),
                contentPadding = PaddingValues(horizontal = Dimens.medium, vertical = Dimens.extraSmall)
            ) {
                Text("Install")
            }
            // The outlined style sets Dismiss apart from the filled Install button. Both button
            // labels are literal text rather than values taken from a string resource.
            OutlinedButton(
                onClick = onDismiss,
                shape = RoundedCornerShape(AppShapes.small),
                contentPadding = PaddingValues(horizontal = Dimens.medium, vertical = Dimens.extraSmall)
            ) {
                Text("Dismiss")
            }
        }
    }
}
