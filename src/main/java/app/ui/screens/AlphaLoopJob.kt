/*
 * Animates the given offset back to zero over a 280 millisecond tween, suspending until the
 * animation ends or is cancelled.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun AlphaLoopJob(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(0f, animationSpec = tween(280))
}
