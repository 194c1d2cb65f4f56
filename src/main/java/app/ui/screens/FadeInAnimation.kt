/*
 * Fades a composable in by driving a shared Animatable toward full opacity.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Suspends until the animation ends or is cancelled, starting from alpha's current value.
 */
internal suspend fun FadeInAnimation(alpha: Animatable<Float, *>) {
    // Animates alpha to 1 over 500 ms with FastOutSlowInEasing.
    alpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 500,
            easing = FastOutSlowInEasing,
        ),
    )
}
