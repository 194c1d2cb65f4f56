package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/** Runs [offset] from its value to 1f over and over (1.5 s, linear, restarting) until its scope is cancelled. */
suspend fun InfiniteTweenAnimation(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(1f, infiniteRepeatable(tween(1500, easing = LinearEasing), RepeatMode.Restart))
}
