/*
 * Loads text with fetchText on the IO dispatcher, then stores the result in the given state.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchTextIntoState(context: Context, state: MutableState<String>) {
    val result = withContext(Dispatchers.IO) { fetchText(context) }
    state.value = result
}
