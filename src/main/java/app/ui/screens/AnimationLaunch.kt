/*
 * Animates the given value to 1 on an underdamped spring (damping 0.4), so it overshoots and
 * bounces before settling; the call suspends until the animation ends.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun animationLaunch(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.4f, stiffness = 350f),
    )
}
