/*
 * Runs the settings connection check: a blank endpoint sets balance to "N/A" without any request,
 * otherwise ConnectionTester runs on the IO dispatcher.
 */
package app.ui.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionTestTask(private val owner: SettingsViewModel) {

    suspend fun run() {
        val state = owner.state
        val value = state.value

        if (value.apiEndpoint.isBlank()) {
            val res = state.value.copy(balance = "N/A")
            state.value = res
            return
        }

        try {
            withContext(Dispatchers.IO) {
                ConnectionTester(value.apiEndpoint, owner).run()
            }
        } catch (e: Exception) {
            // Any exception, such as a malformed URL or an unreachable host, shows "Error"
            // instead.
            val errRes = state.value.copy(balance = "Error")
            state.value = errRes
        }
    }
}
