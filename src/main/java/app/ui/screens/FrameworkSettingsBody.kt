/*
 * Shows the Tavily search-key card and routes every edit and button press to the view model
 * instead of changing anything locally. The top row has a title and a status chip whose colour
 * follows `tavilyKeyConfigured`. Below it is a text field bound to `tavilyApiKeyInput` through
 * `setTavilyApiKey`, masked unless `showTavilyKey` is set. The last row has a connectivity check
 * button and a delete button. The card only reads `settings`, so it shows new values once the
 * caller recomposes it with a fresh `SettingsState`.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.Theme
import app.theme.ThemeColors2

/**
 * FrameworkSettingsBody — 框架设置卡片内容：
 *   - 标题 + 配置状态胶囊（right 对齐）
 *   - API Key 行：settingsTextField 输入框（key 图标前缀）
 *   - 操作按钮：检测连通性 + 删除（仅在已配置时显示）
 */
@Composable
fun FrameworkSettingsBody(
    settings: SettingsState,
    viewModel: SettingsViewModel,
) {
    // `p` is the one spacing unit for the gap beside the chip and both vertical gaps between
    // sections, so changing `Theme.Dimens.spacing` moves all three at once.
    val p = Theme.Dimens.spacing

    Column(
        modifier = Modifier.padding(Theme.Dimens.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ── 标题行：左标题 + 右状态胶囊 ──
        Row(verticalAlignment = Alignment.CenterVertically) {
            // `weight(1f)` gives the title all the width that the spacer and chip leave over. This
            // pins the chip to the right edge, and a long title shrinks rather than pushing the
            // chip off the row.
            Text(
                text = settings.strings.tavilyApiKey,
                style = MaterialTheme.typography.bodySmall,
                color = ThemeColors2.bodyColor(),
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(p))
            // The chip colour follows the stored `tavilyKeyConfigured` flag, not the field's text,
            // so typing a key does not turn the chip to the configured colour.
            Surface(
                shape = RoundedCornerShape(Theme.Shapes.cardCorner),
                color = if (settings.tavilyKeyConfigured)
                    Theme.Colors.configuredContainer
                else
                    Theme.Colors.unconfiguredContainer,
            ) {
                StatusLabel(settings)
            }
        }

        Spacer(Modifier.height(p))

        // ── API Key 输入（使用统一 settingsTextField） ──
        settingsTextField(
            value = settings.tavilyApiKeyInput,
            onValueChange = viewModel::setTavilyApiKey,
            label = settings.strings.apiKey,
            icon = Icons.Outlined.Key,
            visualTransformation = if (settings.showTavilyKey)
                VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = {
                FrameworkSettingsIconButtons(viewModel, settings, 0)
            },
        )

        Spacer(Modifier.height(p))

        // ── 操作按钮：检测连通性 + 删除（仅在已配置时显示） ──
        Row(
            horizontalArrangement = Arrangement.spacedBy(Theme.Dimens.rowSpacing),
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The button is enabled by `isNotBlank` on the raw input, while
            // `checkTavilyConnectivity` trims before checking. For example, "   " keeps the button
            // disabled, and " abc " enables it and sends "abc".
            OutlinedButton(
                onClick = viewModel::checkTavilyConnectivity,
                enabled = settings.tavilyApiKeyInput.isNotBlank(),
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(Theme.Shapes.buttonCorner),
                content = { InstalledCheckButtonContent(settings) },
            )
            // The delete button exists only while a key is configured. Both buttons use
            // `weight(1f)`, so they split the row evenly; alone, the check button fills the whole
            // width.
            if (settings.tavilyKeyConfigured) {
                OutlinedButton(
                    onClick = viewModel::deleteTavilyKey,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(Theme.Shapes.buttonCorner),
                    content = { OutlinedDeleteButtonContent(settings) },
                )
            }
        }
    }
}
