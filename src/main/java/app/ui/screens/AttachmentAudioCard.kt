/*
 * Renders an audio attachment as a capped-width pill holding a play/pause button, a random
 * placeholder waveform, a progress bar and a seconds label. The playable path starts as the local
 * path, or empty for an http address, and prepareAudioSource receives that state to fill in
 * asynchronously. While the path is empty the button is disabled. The playing and progressVal
 * states are shared: toggleAudioPlayback receives playing, and AudioProgressPoller receives both
 * plus the path. The poller is relaunched whenever playback or the path changes, and
 * MediaDisposableEffect is set up once for when the card leaves composition.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.theme.ThemeColors2
import com.soltevel.kernel.session.AttachmentData
import kotlin.random.Random

/**
 * onDark switches between translucent white styling and theme colors, for cards drawn on a dark
 * background.
 */
@Composable
fun AudioAttachmentCard(data: AttachmentData, onDark: Boolean) {
    val context = LocalContext.current

    // 可播放路径
    val playable = remember(data.path) {
        // Any path starting with "http" (which includes https) starts empty, so the button stays
        // disabled until preparation supplies a path. Keying remember on data.path resets this
        // state for a different attachment.
        mutableStateOf(
            if (data.path.startsWith("http")) "" else data.path
        )
    }

    // http 地址：异步准备可播放路径
    LaunchedEffect(data.path) {
        // Keyed on the path, so a new attachment cancels the previous preparation coroutine before
        // starting its own.
        prepareAudioSource(data, playable, context)
    }

    // 状态
    val playing = remember { mutableStateOf(false) }
    // Progress fraction shown by the indicator below, where 0f draws an empty bar.
    val progressVal = remember { mutableStateOf(0f) }

    // 进度轮询
    LaunchedEffect(playing.value, playable.value) {
        // Both states are keys, so toggling playback or a newly prepared path cancels the running
        // poll and starts a new one with the current values.
        AudioProgressPoller(playing, playable, progressVal).poll()
    }

    // 释放
    DisposableEffect(Unit) { MediaDisposableEffect(playable, 0) }

    // 配色
    val fg = if (onDark) Color.White else ThemeColors2.primary

    // 波形 — 18 条随机 bar
    val bars = remember(data.path) { List(18) { Random.nextInt(20) + 8f } }

    // ── 卡片容器 ──
    // clip 在前 → background 在后，背景只填充 pill 区域
    Row(
        modifier = Modifier
            // 1. 限制最大宽度
            .widthIn(max = 260.dp)
            // 2. 先裁剪成 pill 形状
            .clip(RoundedCornerShape(Theme.Shapes.medium))
            // 3. 再填充背景色（只填 pill 区域）
            .background(
                if (onDark) Color.White.copy(alpha = 0.15f) else ThemeColors2.surfaceVariant
            )
            // 4. 内边距
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // ── 播放/暂停按钮 ──
        val btnBg = if (onDark) Color.White.copy(alpha = 0.25f) else ThemeColors2.onSurfaceVariant.copy(alpha = 0.12f)
        val btnFg = fg
        // Clicks are ignored while the playable path is still empty, for example while an http
        // source is being prepared.
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(btnBg, CircleShape)
                .clickable(
                    enabled = playable.value.isNotEmpty(),
                    onClick = { toggleAudioPlayback(playing, playable.value) }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The pause glyph is plain text, shown while playing is true, and the play icon shows
            // otherwise.
            if (playing.value) {
                Text("❚❚", color = btnFg, fontSize = 10.sp)
            } else {
                Icon(
                    Icons.Filled.PlayArrow, contentDescription = "播放",
                    modifier = Modifier.size(20.dp), tint = btnFg
                )
            }
        }

        Spacer(Modifier.width(8.dp))

        // ── 中段：波形 + 进度 ── 占满剩余宽度
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // 波形：底部对齐
            Row(
                modifier = Modifier.height(22.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // Heights are Random.nextInt(20) + 8, so 8 to 27 dp, and Modifier.height is held
                // to the 22 dp row, so bars of 23 to 27 dp draw at 22 dp. Padding comes before
                // background, so each 3 dp slot paints 2 dp with a 1 dp gap. The heights are
                // remembered per path, so they do not reshuffle on recomposition.
                bars.forEachIndexed { _, h ->
                    Box(
                        modifier = Modifier
                            .width(3.dp)
                            .height(h.dp)
                            .padding(end = 1.dp)
                            .background(
                                (if (playing.value) fg.copy(alpha = 0.9f) else fg.copy(alpha = 0.4f)),
                                RoundedCornerShape(1.dp)
                            )
                    )
                }
            }

            Spacer(Modifier.height(3.dp))

            // Progress is passed as a lambda, so the indicator reads progressVal when it draws.
            LinearProgressIndicator(
                progress = { progressVal.value },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = if (onDark) Color.White else ThemeColors2.onSurfaceVariant,
                trackColor = fg.copy(alpha = 0.15f)
            )
        }

        Spacer(Modifier.width(8.dp))

        // ── 右侧时长 ──
        val dur = data.durationMs
        // Integer division truncates, so 65432 ms shows "65″" and 999 ms shows "0″". A zero or
        // negative duration leaves the label empty.
        val durStr = if (dur > 0) "${dur / 1000}″" else ""
        Text(
            text = durStr,
            color = fg.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
