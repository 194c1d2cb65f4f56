package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a string on the IO dispatcher and stores it in [state].
 */
class PluginLabelLoader(private val context: Context, private val state: MutableState<String>) {
    /**
     * withContext runs the read on Dispatchers.IO. The state write happens after it returns, on
     * the caller's dispatcher.
     */
    suspend fun load() {
        state.value = withContext(Dispatchers.IO) { RawResourceReader2(context).read() }
    }
}
