package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Does nothing unless [enabled]; otherwise runs the load on the IO dispatcher. */
private class PluginInstallEffect(private val enabled: Boolean, private val text: String, private val state: MutableState<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When disabled, this returns at once and nothing loads.
        if (!enabled) return
        // The load runs off the main thread; invoke returns only once it finishes.
        withContext(Dispatchers.IO) { loadSkillPack(text, state as MutableState<List<FrameworkItem>>) }
    }
}
