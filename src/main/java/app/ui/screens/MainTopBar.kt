package app.ui.screens

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.strings.StringResources
import app.theme.Dimens
import app.theme.ThemeColors2

/**
 * The bar over the main screen: the current agent with its provider and model, and the buttons that
 * open the plugin market and the settings. Opening either first hides the soft keyboard of [view].
 */
@Composable
fun MainTopBar(
    strings: StringResources,
    agentVm: AgentViewModel2,
    view: View,
    agentName: String,
    onOpenPluginMarket: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val hideKeyboard = {
        view.clearFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.small), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f).padding(start = Dimens.small)) {
            Text(
                agentVm.agents[agentName]?.displayName ?: agentName,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(agentVm.providerLabel(strings), style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor(), maxLines = 1)
        }
        IconButton(onClick = { hideKeyboard(); onOpenPluginMarket() }) {
            Icon(Icons.Outlined.Extension, contentDescription = strings.plugins, tint = ThemeColors2.iconTint())
        }
        IconButton(onClick = { hideKeyboard(); onOpenSettings() }) {
            Icon(Icons.Outlined.Settings, contentDescription = strings.settings, tint = ThemeColors2.iconTint())
        }
    }
}
