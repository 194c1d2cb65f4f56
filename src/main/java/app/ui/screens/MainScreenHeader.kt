/*
 * Draws the main screen's top header row from left to right: a tappable round avatar, the agent id
 * with an optional handle above a one-line title, a new-session button, up to two plugin buttons,
 * and a history button. It keeps only two remembered values: the decoded avatar, keyed by agentId,
 * and the header button list, keyed by the registry's placement map. Every tap is passed straight
 * to a caller callback, so the header itself changes no app state.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import app.theme.Theme
import app.theme.ThemeColors2
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.plugin.ButtonPlacement
import com.soltevel.kernel.plugin.PluginUiButton
import java.io.File

/**
 * 頂部 Header 列：頭像 + 名稱 | + | 外掛按鈕 | 歷史
 *
 * 點 avatar 旁的 agentId 文字不觸發動作。
 *
 * 頭像圖從 `[DataPaths.AGENTS]/{agentId}/avatar.png` 解碼；找不到時用圓形色塊佔位。
 */
@Composable
fun MainScreenHeader(
    agentId: String,
    onAvatarClick: () -> Unit,
    onAddClick: () -> Unit,
    pluginRegistry: PluginRegistry,
    onHistoryClick: () -> Unit,
    title: String,
    handle: String?,
    labels: StringResources,
    onPluginButtonClick: (PluginUiButton) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = Theme.Dimens.horizontalPadding, vertical = Theme.Dimens.spacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ── 頭像（圓形）
        val avatarFile = File(DataPaths.AGENTS, "$agentId/avatar.png")
        // 解碼結果依 agentId 快取；檔案不存在時為 null
        val avatarBitmap = remember(agentId) {
            // The existence check runs only when this block first runs for an agentId. An avatar
            // file written later is not shown until agentId changes and the block runs again.
            val path = avatarFile.takeIf { it.exists() }?.absolutePath
            // A missing file gives a null path, which skips decoding and leaves avatarBitmap null,
            // so the placeholder branch below is used.
            path?.let { decodeSampledBitmap(256, it) }
        }

        // Clipping to CircleShape before pointerInput keeps the square bitmap inside the 44dp
        // circle, and the tap handler covers the whole box.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .pointerInput(Unit) {
                    // Only a tap calls onAvatarClick; other gestures are not handled here.
                    detectTapGestures(onTap = { onAvatarClick() })
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The image fills the clipped box. Its contentDescription is null, so accessibility
            // services skip it.
            if (avatarBitmap != null) {
                Image(
                    bitmap = avatarBitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // 找無頭像 → 圓形色塊佔位
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = CircleShape,
                    color = ThemeColors2.placeholder(),
                ) {
                    // The placeholder content gets the same agentId, so the fallback can be built
                    // from the id even without any image file.
                    AvatarPlaceholderContent(agentId)
                }
            }
        }

        // This gap separates the avatar from the name column. The column below takes weight(1f),
        // so it absorbs all spare width and pushes the icon buttons to the right edge.
        Spacer(Modifier.width(Theme.Dimens.spacing))

        // ── 名稱 + Handle（垂直排列）
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 第一行：agentId + @handle
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The first line shows agentId as the name, not title, which the code renders on
                // the second line.
                Text(
                    text = agentId,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                )
                // When handle is null, both the 4dp gap and the handle text are left out, so no
                // stray spacing follows the name.
                if (handle != null) {
                    Spacer(Modifier.width(4.dp))
                    // The handle gets an "@" prefix, so a handle "abc" displays as "@abc". It is
                    // kept to one line.
                    Text(
                        text = "@$handle",
                        style = MaterialTheme.typography.labelSmall,
                        color = ThemeColors2.muted(),
                        maxLines = 1,
                    )
                }
            }
            // 第二行：標題
            Text(
                text = title,
                style = MaterialTheme.typography.labelSmall,
                color = ThemeColors2.muted(),
                maxLines = 1,
            )
        }

        // ── 新增對話
        Box(
            modifier = Modifier
                .size(44.dp)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { onAddClick() })
                },
            contentAlignment = Alignment.Center,
        ) {
            // The content description comes from the caller's labels, so screen readers announce
            // it in the active language.
            Icon(
                imageVector = Icons.Outlined.Add,
                contentDescription = labels.newSession,
                tint = ThemeColors2.muted(),
            )
        }

        // ── 外掛按鈕（Header 列最多顯示 2 個）
        val allHeaderPluginButtons = remember(pluginRegistry.buttonsByPlacement()) {
            // This lookup runs again only when buttonsByPlacement() returns a map that is not
            // equal to the one it last ran for. If the map has no HEADER_BAR entry, the list is
            // empty and no plugin buttons appear.
            pluginRegistry.buttonsByPlacement()[ButtonPlacement.HEADER_BAR] ?: emptyList()
        }
        if (allHeaderPluginButtons.isNotEmpty()) {
            // Only the first two buttons in list order are drawn. With three HEADER_BAR buttons,
            // for example, the third is never shown in this row.
            allHeaderPluginButtons.take(2).forEach { pluginButton ->
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .pointerInput(pluginButton.command) {
                            // The gesture detector is keyed on the button's command, so it
                            // restarts when a different command occupies this slot. The whole
                            // PluginUiButton is passed back to the caller.
                            detectTapGestures(onTap = { onPluginButtonClick(pluginButton) })
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon is looked up by the button's iconName, and the button's label
                    // serves as its accessibility text.
                    Icon(
                        imageVector = IconMapper.iconFor(pluginButton.iconName),
                        contentDescription = pluginButton.label,
                        tint = ThemeColors2.accent(),
                    )
                }
            }
        }

        // ── 歷史
        Box(
            modifier = Modifier
                .size(44.dp)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = { onHistoryClick() })
                },
            contentAlignment = Alignment.Center,
        ) {
            // The history button matches the new-session button in size, tint and labelling, so
            // the row stays visually even.
            Icon(
                imageVector = Icons.Outlined.History,
                contentDescription = labels.history,
                tint = ThemeColors2.muted(),
            )
        }
    }
}
