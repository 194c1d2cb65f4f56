/*
 * Runs a task between two pairs of animations. The first two animations are launched, the progress
 * value is snapped to 60, the task is submitted, and then two closing animations are launched.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.progressAnimationJob(
    progress: Animatable<Float, AnimationVector1D>,
    title: String,
    items: List<Any?>,
    alpha: Animatable<Float, AnimationVector1D>,
    frames: List<String>,
    config: AgentViewModel2,
    listener: PluginRegistry,
    count: Int,
    visible: MutableState<Boolean>,
    expanded: MutableState<String?>,
) {
    launch { slideLeftAnimation(progress) }
    launch { resetOffsetAnimation(alpha) }
    progress.snapTo(60f)
    // Arguments are passed by parameter name, so each local name is mapped onto a differently
    // named parameter.
    submitTask(frames, config, pluginName = listener, i = count, isLoading = visible, showReasoningDialog = expanded, conversationId = title, messageId = items)
    // These two launches happen only after submitTask returns.
    launch { fadeOutAnimation(progress) }
    launch { alphaResetJob(alpha) }
}
