package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors2

/** Form edits by [kind]: 1 the API key, 2 the API endpoint. */
class ValueChangeHandler(private val viewModel: SettingsViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        if (kind == 1) viewModel.setApiKey(value)
        else viewModel.state.value = viewModel.state.value.copy(apiEndpoint = value)
    }
}

/** Show/hide button of a key field: variant 0 the Tavily key, any other the API key. */
@Composable
fun FrameworkSettingsIconButtons(viewModel: SettingsViewModel, state: SettingsState, variant: Int) {
    val shown = if (variant == 0) state.showTavilyKey else state.showApiKey
    IconButton(onClick = remember(viewModel, variant) { SettingsAction(viewModel, if (variant == 0) 7 else 8) }) {
        Icon(if (shown) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility, null)
    }
}

/** Name of a cloud provider tile, semi-bold in the selected colour when it is the chosen preset. */
@Composable
fun FrameworkSettingsItem(settings: SettingsState, item: ApiProvider) {
    val selected = settings.selectedProvider == item
    Text(
        if (settings.useChinese) item.nameZh else item.nameEn,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
        color = if (selected) ThemeColors2.accent() else ThemeColors2.textColor(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/** Name of the self-hosted or custom tile, styled like [FrameworkSettingsItem]. */
@Composable
fun SelectableLabelLambda(settings: SettingsState, options: ApiProvider) {
    val selected = settings.selectedProvider == options
    Text(
        if (settings.useChinese) options.nameZh else options.nameEn,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
        color = if (selected) ThemeColors2.accent() else ThemeColors2.secondaryTextColor(),
        fontSize = 12.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/** The small tag on the active provider. */
@Composable
fun ModelLabel(currentChatModel: SettingsState) {
    Text(
        currentChatModel.strings.current,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp),
        color = ThemeColors2.accent(),
        style = MaterialTheme.typography.labelSmall,
    )
}

/** Whether the settings screen is wide enough for the sidebar with labels. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun isWideScreen(): Boolean = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() >= 600.dp }

/** The Tavily key status pill text: the last check's answer, else whether a key is kept. */
@Composable
fun StatusLabel(settings: SettingsState) {
    Text(
        settings.tavilyStatus.ifBlank { if (settings.tavilyKeyConfigured) settings.strings.configured else settings.strings.notConfigured },
        // A check's answer wraps within the pill, so the title beside it keeps its line.
        modifier = Modifier.widthIn(max = 150.dp).padding(horizontal = 8.dp, vertical = 2.dp),
        style = MaterialTheme.typography.labelSmall,
    )
}

/** The core framework card with the app version; the help flag has no text to show in this tree. */
@Composable
fun HeaderContent(showShizukuHelp: MutableState<Boolean>, versionName: MutableState<String>, settings: SettingsState) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(settings.strings.coreFramework, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
        Text("${settings.strings.version} ${versionName.value}", style = MaterialTheme.typography.bodySmall, color = ThemeColors2.secondaryTextColor())
    }
}
