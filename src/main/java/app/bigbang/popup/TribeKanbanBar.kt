/*
 * Draws a small rounded vertical bar whose colour shows a KanbanStatus, and the blinking status
 * also pulses the bar's opacity. The colour is picked first, then the alpha, and both go into the
 * modifier of a single Box.
 */
package app.bigbang.popup

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.theme.Theme

@Composable
fun KanbanStatusBar(status: KanbanStatus) {
    // The when has no else branch, so any new KanbanStatus value must be given a colour here.
    val statusColor = when (status) {
        KanbanStatus.GREY -> Theme.Colors.Grey
        // YELLOW and YELLOW_BLINK share one colour and differ only in the alpha below.
        KanbanStatus.YELLOW, KanbanStatus.YELLOW_BLINK -> Theme.Colors.Yellow
        KanbanStatus.GREEN -> Theme.Colors.Green
        KanbanStatus.RED -> Theme.Colors.Red
    }

    // Only YELLOW_BLINK creates the transition. Its alpha runs from 0.25 up to 1 over 600 ms, then
    // back down, repeating without end, while every other status stays fully opaque.
    val alpha = if (status == KanbanStatus.YELLOW_BLINK) {
        val infiniteTransition = rememberInfiniteTransition(label = "tribeBlink")
        val anim by infiniteTransition.animateFloat(0.25f, 1f,
            animationSpec = infiniteRepeatable(animation = tween(600), repeatMode = RepeatMode.Reverse),
            label = "tribeBlinkAlpha")
        anim
    } else 1f

    // The 1.5 dp corner radius is half of the 3 dp width, which gives the bar fully rounded ends.
    Box(
        modifier = Modifier
            .width(3.dp)
            .height(14.dp)
            .alpha(alpha)
            .background(statusColor, shape = RoundedCornerShape(1.5.dp))
    )
}
