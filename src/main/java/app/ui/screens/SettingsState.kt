/*
 * Holds one immutable snapshot of the settings screen, from provider and API credentials to agent
 * limits, theme, language and Tavily key state. Every field is a val, so a change means building a
 * new instance, usually through copy. Derived properties resolve the agent language and the UI
 * string set from the language flags.
 */
package app.ui.screens

import app.agent.chat.AgentMode
import app.chat.AgentLanguage
import app.strings.AppStrings
import app.strings.LocalizedStrings
import app.strings.StringResources

/**
 * Only provider, endpoint, key and model name lack defaults, so every construction must supply
 * them; timezone defaults to the device zone read when the instance is built.
 */
data class SettingsState(
    val selectedProvider: ApiProvider,
    val apiEndpoint: String,
    val apiKey: String,
    val modelName: String,
    val remoteModels: List<String> = emptyList(),
    val remoteModelsFetched: Boolean = false,
    val maxSteps: Int = 30,
    val llmMaxConcurrency: Int = 10,
    val commandTimeoutSec: Int = 60,
    val timezone: String = java.util.TimeZone.getDefault().id,
    val contextStrategy: String = "",
    val memoryBackend: String = "",
    val themeMode: ThemeMode = ThemeMode.System,
    val showApiKey: Boolean = false,
    val backgroundMode: BackgroundMode = BackgroundMode.STANDARD,
    val autoTranslate: Boolean = false,
    val powerSaverEnabled: Boolean = false,
    val useChinese: Boolean = false,
    val agentLanguageMode: AgentLanguageMode = AgentLanguageMode.FOLLOW_UI,
    val loopMode: AgentMode = AgentMode.AUTO,
    val apiSectionExpanded: Boolean = false,
    val savedProviders: List<SavedProvider> = emptyList(),
    val isTesting: Boolean = false,
    val balance: String = "",
    val tavilyApiKeyInput: String = "",
    val tavilyKeyConfigured: Boolean = false,
    val showTavilyKey: Boolean = false,
    /** What the Tavily plugin's check answered for the key last checked. */
    val tavilyStatus: String = "",
    val swarmRoles: Map<String, SavedProvider> = emptyMap()
) {
    /**
     * FOLLOW_UI ties the agent to the UI choice, CHINESE when useChinese is true and ENGLISH
     * otherwise; the other two modes fix the language whatever the UI uses.
     */
    val agentLanguage: AgentLanguage
        get() = when (agentLanguageMode) {
            AgentLanguageMode.FOLLOW_UI -> if (useChinese) AgentLanguage.CHINESE else AgentLanguage.ENGLISH
            AgentLanguageMode.CHINESE -> AgentLanguage.CHINESE
            AgentLanguageMode.ENGLISH -> AgentLanguage.ENGLISH
        }
    /**
     * This property and stringResources below return powerSaverEnabled and strings unchanged.
     */
    val isPowerSaverEnabled: Boolean get() = powerSaverEnabled
    /** The work mode the agent runs in, kept as [loopMode]. */
    val agentMode: AgentMode get() = loopMode
    /**
     * Only useChinese picks the UI strings, so agentLanguageMode CHINESE with useChinese false
     * still yields AppStrings.strings.
     */
    val strings: StringResources
        get() = if (useChinese) LocalizedStrings.strings else AppStrings.strings
    val stringResources: StringResources get() = strings
}
