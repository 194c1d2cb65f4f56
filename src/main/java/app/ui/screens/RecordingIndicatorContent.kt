/*
 * Draws a recording bar with a pulsing red dot, the release and slide-up hints, and the elapsed
 * time in whole seconds. Reading elapsedMillis during composition makes the bar recompose as that
 * state changes.
 */
package app.ui.screens

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.strings.StringResources

@Composable
fun RecordingIndicatorContent(info: StringResources, elapsedMillis: MutableLongState) {
    Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val infiniteTransition = rememberInfiniteTransition(label = "recPulse")
        // Alpha goes from 1 to 0.3 in 500 ms and then reverses, so the dot fades out and back in
        // once each second.
        val alpha by infiniteTransition.animateFloat(initialValue = 1f, targetValue = 0.3f, animationSpec = infiniteRepeatable(animation = tween(durationMillis = 500), repeatMode = RepeatMode.Reverse), label = "recAlpha")
        Box(modifier = Modifier.size(8.dp).background(Color(0xFFFF4D4F).copy(alpha = alpha), CircleShape))
        Spacer(modifier = Modifier.width(8.dp))
        // Integer division drops the remainder, so 2999 ms shows as 2s and the counter steps only
        // once per full second.
        val sec = elapsedMillis.longValue / 1000
        // Both hints share one line, joined by a middle dot.
        Text(text = "${info.releaseToSend} · ${info.slideUpToCancel}", color = Color.White, style = MaterialTheme.typography.labelSmall)
        Spacer(modifier = Modifier.width(8.dp))
        // The time is drawn in 70% white so it reads as secondary to the hint text.
        Text(text = "${sec}s", color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
    }
}
