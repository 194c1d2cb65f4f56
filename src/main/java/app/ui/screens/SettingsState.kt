package app.ui.screens

import app.agent.chat.AgentMode
import app.chat.AgentLanguage
import app.strings.AppStrings
import app.strings.LocalizedStrings
import app.strings.StringResources

data class SettingsState(
    val selectedProvider: ApiProvider,
    val apiEndpoint: String,
    val apiKey: String,
    val modelName: String,
    val remoteModels: List<String>,
    val remoteModelsFetched: Boolean,
    val maxSteps: Int,
    val llmMaxConcurrency: Int,
    val commandTimeoutSec: Int,
    val timezone: String,
    val contextStrategy: String,
    val memoryBackend: String,
    val themeMode: ThemeMode,
    val showApiKey: Boolean,
    val backgroundMode: BackgroundMode,
    val autoTranslate: Boolean,
    val powerSaverEnabled: Boolean,
    val useChinese: Boolean,
    val agentLanguageMode: AgentLanguageMode,
    val loopMode: AgentMode,
    val apiSectionExpanded: Boolean,
    val savedProviders: List<SavedProvider>,
    val isTesting: Boolean,
    val balance: String,
    val tavilyApiKeyInput: String,
    val tavilyKeyConfigured: Boolean,
    val showTavilyKey: Boolean,
    val swarmRoles: Map<String, SavedProvider>
) {
    /**
     * This is derived on each read and is not a constructor property, so it is left out of equals
     * and copy. FOLLOW_UI with useChinese = true gives CHINESE.
     */
    val agentLanguage: AgentLanguage
        get() = when (agentLanguageMode) {
            AgentLanguageMode.FOLLOW_UI -> if (useChinese) AgentLanguage.CHINESE else AgentLanguage.ENGLISH
            AgentLanguageMode.CHINESE -> AgentLanguage.CHINESE
            AgentLanguageMode.ENGLISH -> AgentLanguage.ENGLISH
        }
    val isPowerSaverEnabled: Boolean get() = powerSaverEnabled
    /**
     * This follows the UI language flag only. It ignores agentLanguageMode, so the UI can be
     * English while the agent speaks Chinese.
     */
    val strings: StringResources
        get() = if (useChinese) LocalizedStrings.strings else AppStrings.strings
}
