/*
 * Reloads a list from TwinPairFileLoader on the IO dispatcher every two seconds and publishes it
 * into the state until the calling coroutine is cancelled.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PeriodicListLoader(listState: MutableState<List<Any?>>) {
        while (true) {
            val text = withContext(Dispatchers.IO) {
                TwinPairFileLoader.load()
            }
            listState.value = text
            delay(2000L)
        }
}
