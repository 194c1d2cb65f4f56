package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Publishes a loaded skill list into its state; run through withContext on the main dispatcher. */
class SkillStateUpdater(
    private val items: List<FrameworkItem>,
    private val state: MutableState<List<FrameworkItem>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = items
    }
}

/** Publishes the loaded agent file tree into its state. */
class ItemStateUpdater(
    private val items: List<FrameworkItem>,
    private val state: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.value = items
    }
}
