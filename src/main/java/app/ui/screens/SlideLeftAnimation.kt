/*
 * Animates the given offset to -60 over a 280 millisecond tween; AlphaLoopJob brings it back to
 * zero.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun SlideLeftAnimation(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(-60f, animationSpec = tween(280))
}
