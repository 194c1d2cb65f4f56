/*
 * Runs one settings action, chosen by a numeric id, against the view model's shared state. Each
 * branch copies the current state and writes back the new value. Some branches also persist data
 * to the secure store, the vault, the Tavily key helper or small files in the config directory.
 * The nested Edit types describe edits to the agent run parameters as values.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.agent.chat.AgentMode
import com.soltevel.kernel.DataPaths
import com.soltevel.plugin.tavily.TavilyPlugin
import kotlinx.coroutines.launch
import java.io.File

// Settings actions, selected by actionId
class SettingsAction(val viewModel: SettingsViewModel, val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            // Cycles to the next language mode, and the modulo wraps the last entry back to the
            // first. With three entries, index 2 goes to (2+1)%3 = 0. A mode that is not found
            // gives -1 and lands on index 0.
            0 -> {
                val order = AgentLanguageMode.entries
                val idx = order.indexOf(viewModel.state.value.agentLanguageMode)
                viewModel.state.value = viewModel.state.value.copy(
                    agentLanguageMode = order[(idx + 1) % order.size]
                )
            }
            1 -> {
                // isTesting is set before the test is launched and cleared once
                // ConnectionTestTask.run returns inside the coroutine.
                viewModel.state.value = viewModel.state.value.copy(isTesting = true)
                viewModel.viewModelScope.launch { ConnectionTestTask(viewModel).run(); viewModel.state.value = viewModel.state.value.copy(isTesting = false) }
            }
            2 -> {
                val st = viewModel.state.value
                // Any saved provider with the same preset is removed first, so the list holds one
                // entry per preset and the newest one is last.
                val list = ArrayList(st.savedProviders)
                val item = SavedProvider(st.selectedProvider, st.apiKey, st.apiEndpoint, st.modelName, st.balance)
                list.removeAll { it.preset == item.preset }
                list.add(item)
                viewModel.secureStore.save(list)
                // Besides the provider list, the current key, endpoint and model name are each
                // written to the vault under their own names.
                val key = viewModel.state.value.apiKey
                val vault = viewModel.vault
                vault.store("api_key", key)
                vault.store("api_endpoint", viewModel.state.value.apiEndpoint)
                vault.store("model_name", viewModel.state.value.modelName)
                viewModel.state.value = viewModel.state.value.copy(savedProviders = list)
            }
            3 -> viewModel.state.value = viewModel.state.value.copy(apiSectionExpanded = !viewModel.state.value.apiSectionExpanded)
            4 -> {
                // Resets the form to the OpenAI defaults, clears the key and balance, and expands
                // the API section.
                val p = ApiProvider.OPENAI
                viewModel.state.value = viewModel.state.value.copy(selectedProvider = p, apiEndpoint = p.defaultEndpoint, apiKey = "", modelName = p.defaultModel, apiSectionExpanded = true, balance = "")
            }
            5 -> {
                val key = viewModel.state.value.tavilyApiKeyInput
                // Blank input is ignored, and the input field keeps what was typed.
                if (!key.isBlank()) {
                    val saved = TavilyPlugin.Companion.let {
                        cfg.TavilyKeyUtils.save(key)
                    }
                    // The key counts as configured if this save reported success or the helper
                    // already reports a configured key.
                    viewModel.state.value = viewModel.state.value.copy(
                        tavilyApiKeyInput = "",
                        tavilyKeyConfigured = saved || cfg.TavilyKeyUtils.isConfigured()
                    )
                }
            }
            6 -> {
                TavilyPlugin.Companion.let {
                    cfg.TavilyKeyUtils.save("")
                }
                // Clears the input and marks the Tavily key as not configured after saving an
                // empty value.
                viewModel.state.value = viewModel.state.value.copy(tavilyApiKeyInput = "", tavilyKeyConfigured = false)
            }
            7 -> viewModel.state.value = viewModel.state.value.copy(showTavilyKey = !viewModel.state.value.showTavilyKey)
            8 -> viewModel.state.value = viewModel.state.value.copy(showApiKey = !viewModel.state.value.showApiKey)
            9 -> {
                val order = ThemeMode.entries
                val idx = order.indexOf(viewModel.state.value.themeMode)
                val next = order[(idx + 1) % order.size]
                viewModel.state.value = viewModel.state.value.copy(themeMode = next)
                // State is updated before the write, so a failed write changes the UI without
                // persisting the theme, and the failure is swallowed.
                try {
                    File(DataPaths.CONFIG, "theme_mode").apply { parentFile?.mkdirs() }.writeText(next.name)
                } catch (_: Exception) {}
            }
            else -> {
                // Every id not handled above lands here: it toggles useChinese and stores "true"
                // or "false" in the config file.
                val next = !viewModel.state.value.useChinese
                viewModel.state.value = viewModel.state.value.copy(useChinese = next)
                try {
                    File(DataPaths.CONFIG, "use_chinese").apply { parentFile?.mkdirs() }.writeText(next.toString())
                } catch (_: Exception) {}
            }
        }
    }

    /** Edits of the agent run parameters, sent through [SettingsViewModel.onAction]. */
    sealed interface Edit
    class UpdateAgentMaxSteps(val value: String) : Edit
    class UpdateAgentLlmMaxConcurrency(val value: String) : Edit
    class UpdateAgentCommandTimeout(val value: String) : Edit
    class UpdateAgentMode(val mode: AgentMode) : Edit
    object ShowContextSheet : Edit
}
