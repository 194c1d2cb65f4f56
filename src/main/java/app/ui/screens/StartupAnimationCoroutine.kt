/*
 * Drives a startup sequence on the caller's scope. Four animations are launched as child
 * coroutines, staggered by 150 ms and then 200 ms. Then the entry animation plays, stage is set to
 * 1, a 900 ms hold follows, stage is set to 2, and the exit animation runs. onFinished fires at
 * least 2200 ms after the start.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startupAnimation(
    enterAnimatable: Animatable<Float, AnimationVector1D>,
    exitAnimatable: Animatable<Float, AnimationVector1D>,
    onFinished: () -> Unit,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
    alphaAnimatable: Animatable<Float, AnimationVector1D>,
    sliderAnimatable: Animatable<Float, AnimationVector1D>,
    glowAnimatable: Animatable<Float, AnimationVector1D>,
    stage: MutableIntState
) {
    // These child jobs are never joined, so onFinished does not wait for them to finish.
    launch { InfiniteTweenAnimation(offsetAnimatable) }
    launch { animationLaunch(alphaAnimatable) }
    delay(150)
    launch { FadeInAnimator(sliderAnimatable) }
    launch { FadeInAnimation(glowAnimatable) }
    delay(200)
    // 入场动画，时长 600ms
    enterAnimatable.animateTo(1f, tween(600))
    // 阶段 1，停留 900ms
    stage.intValue = 1
    delay(900)
    // 阶段 2
    stage.intValue = 2
    // 退出动画，时长 350ms
    exitAnimatable.animateTo(0f, tween(350))
    // Runs only after the exit animateTo returns. If the coroutine is cancelled earlier, animateTo
    // or delay throws CancellationException and this call is skipped.
    onFinished()
}
