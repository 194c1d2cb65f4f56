/*
 * Waits 500 ms, then fetches the remote models. When any arrive, it stores them in the settings
 * state with a model name that matches one of them. Cancellation ends it quietly; other exceptions
 * propagate.
 */
package app.ui.screens

import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import com.soltevel.kernel.llm.RemoteApi

internal suspend fun TrustedRuleUpdater(baseUrl: String, apiKey: String, vm: SettingsViewModel) {
    delay(500)
    try {
        val models = RemoteApi.fetchModels(baseUrl, apiKey)
        if (models.isNotEmpty()) {
            val current = vm.state.value.modelName
            // Example: a current name of gpt-4 with models [GPT-4, b] stays gpt-4; with [a, b] it
            // becomes a.
            val finalModel = if (models.none { it.equals(current, ignoreCase = true) }) models.first() else current
            vm.state.value = vm.state.value.copy(
                modelName = finalModel, remoteModels = models, remoteModelsFetched = true
            )
        }
    } catch (e: CancellationException) {
        // 取消时静默结束
    }
}
