/*
 * Suspends until the given alpha has animated from its current value to 0 over 280 ms.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun FadeOutAnimation(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(0f, tween(280))
}
