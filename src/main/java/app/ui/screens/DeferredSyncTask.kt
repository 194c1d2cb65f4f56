/*
 * Loads a skill list into the given state on the IO dispatcher, unless disabled, treating the
 * untyped state as a list of framework items.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeferredSyncTask(
    private val enabled: Boolean,
    private val prefix: String,
    private val state: MutableState<Any?>
) {
    suspend fun run() {
        if (!enabled) return
        withContext(Dispatchers.IO) {
            SkillListLoader(prefix, state as MutableState<List<FrameworkItem>>).load()
        }
    }
}
