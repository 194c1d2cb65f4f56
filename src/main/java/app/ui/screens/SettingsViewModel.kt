/*
 * Holds the settings screen state in one `StateFlow` of `SettingsState` and saves the parts that
 * must survive a restart. `init` fills the state in a fixed order: saved providers and role routes
 * from the vault, the active provider from `SavedProviderStore`, preferences from plain files
 * under `DataPaths.CONFIG`, then the Tavily flag. Each step copies the state and changes only its
 * own fields, so a step that fails keeps the defaults for those fields. Setters copy the state
 * and, where needed, write to the vault or a config file. Model-list fetches share `saveJob`, so
 * starting a new fetch cancels the previous one.
 */
package app.ui.screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.soltevel.core.security.Vault
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.SwarmRoles
import com.soltevel.plugin.tavily.TavilyPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.plugin.PluginManager
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.chat.RequestThrottler
import com.soltevel.kernel.cli.LinuxCommandExecutor
import java.io.File

/** 设置界面 ViewModel（Vault 存取 + 响应式状态更新） */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * `secureStore` wraps this same `Vault` instance, so both read and write the same entries.
     */
    val vault = Vault(application)
    val secureStore = SavedProviderStore(vault)

    /**
     * These OpenAI defaults remain only for fields that nothing stored overwrites during `init`.
     */
    private val _state = MutableStateFlow(SettingsState(
        selectedProvider = ApiProvider.OPENAI,
        apiEndpoint = ApiProvider.OPENAI.defaultEndpoint,
        apiKey = "",
        modelName = ApiProvider.OPENAI.defaultModel,
        swarmRoles = emptyMap(),
    ))
    /**
     * `state` and `readOnlyState` are the same flow, so a write through `state` shows up in
     * `readOnlyState` as well.
     */
    val state: MutableStateFlow<SettingsState> = _state
    val readOnlyState: StateFlow<SettingsState> = _state.asStateFlow()

    /**
     * This is the latest model-list fetch. `testConnection` and `fetchRemoteModels` cancel it
     * before launching a new one, so only the newest request keeps running.
     */
    private var saveJob: Job? = null

    init {
        // Load saved providers
        val loaded = if (vault.isAvailable()) {
            // Any exception in reading or decoding lands in the catch below and is treated like an
            // absent list.
            try {
                val json = vault.retrieve("saved_providers_json")
                if (!json.isNullOrBlank()) {
                    // The list is stored as `SavedProviderJson`. A preset name that is not a
                    // current `ApiProvider` value becomes `CUSTOM` instead of failing the whole
                    // list.
                    val list = McpClientHolder.client.decodeFromString(ListSerializer(SavedProviderJson.serializer()), json)
                        .map { saved ->
                            val preset = try {
                                ApiProvider.valueOf(saved.preset)
                            } catch (_: Exception) {
                                ApiProvider.CUSTOM
                            }
                            SavedProvider(
                                preset = preset,
                                apiKey = saved.apiKey,
                                endpoint = saved.endpoint,
                                model = saved.model,
                                balance = saved.balance,
                            )
                        }
                    // Also load per-role provider map
                    val rolesMap = loadRolesMap()
                    SavedProvidersLoaded(list, rolesMap)
                } else {
                    // 迁移现有用户 — 自动将当前单 Provider 转换为多 Provider 格式
                    SavedProviderMigrated(secureStore.defaultSelection())
                }
            } catch (e: Exception) {
                // Corrupt JSON falls back to the single default selection, which may be null and
                // then adds nothing.
                SavedProviderMigrated(secureStore.defaultSelection())
            }
        } else SavedProvidersNone

        when (loaded) {
            is SavedProvidersLoaded -> {
                // If both the list and the roles are empty, the initial empty state is left
                // untouched.
                if (loaded.providers.isNotEmpty() || loaded.roles.isNotEmpty())
                    _state.value = _state.value.copy(savedProviders = loaded.providers, swarmRoles = loaded.roles)
            }
            is SavedProviderMigrated -> loaded.provider?.let { _state.value = _state.value.copy(savedProviders = listOf(it)) }
            SavedProvidersNone -> { /* vault not available, keep default */ }
        }
        // The provider saved last (action 2 keeps it under "api_key"/"api_endpoint"/"model_name") is the active one.
        if (vault.isAvailable()) secureStore.defaultSelection()?.let { sel ->
            val preset = _state.value.savedProviders.lastOrNull { it.endpoint == sel.endpoint && it.apiKey == sel.apiKey }?.preset ?: sel.preset
            _state.value = _state.value.copy(selectedProvider = preset, apiEndpoint = sel.endpoint, apiKey = sel.apiKey, modelName = sel.model)
        }

        // Load auto-translate preference（持久化到 ConfigDir）
        try {
            // The file holds "true" or "false" and is trimmed, so a trailing newline is harmless.
            // Any other text turns auto-translate off, and a missing file keeps the default.
            val autoTxt = File(DataPaths.CONFIG, "auto_translate").let { f -> if (f.exists()) f.readText().trim() else null }
            if (autoTxt != null) {
                _state.value = _state.value.copy(autoTranslate = autoTxt == "true")
            }
        } catch (_: Exception) {}

        // Load power-saver preference（持久化到 ConfigDir）
        try {
            val saverTxt = File(DataPaths.CONFIG, "power_saver").let { f -> if (f.exists()) f.readText().trim() else null }
            if (saverTxt != null) {
                _state.value = _state.value.copy(powerSaverEnabled = saverTxt == "true")
            }
        } catch (_: Exception) {}

        // Load theme mode preference
        try {
            val themeTxt = File(DataPaths.CONFIG, "theme_mode").let { f -> if (f.exists()) f.readText().trim() else null }
            if (themeTxt != null) {
                // The file text must match a `ThemeMode` name exactly. An unknown name leaves the
                // default theme in place.
                val mode = ThemeMode.entries.firstOrNull { it.name == themeTxt }
                if (mode != null) {
                    _state.value = _state.value.copy(themeMode = mode)
                }
            }
        } catch (_: Exception) {}

        // Load Chinese UI preference（持久化到 ConfigDir）
        try {
            val chineseTxt = File(DataPaths.CONFIG, "use_chinese").let { f -> if (f.exists()) f.readText().trim() else null }
            if (chineseTxt != null) {
                // This check is inverted compared with the other flags: any text except "false",
                // including an empty file, turns Chinese on.
                _state.value = _state.value.copy(useChinese = chineseTxt != "false")
            }
        } catch (_: Exception) {}

        // Tavily Key 配置状态
        try {
            // If `isConfigured` throws, `tavilyKeyConfigured` keeps its default value.
            val configured = TavilyPlugin.isConfigured()
            _state.value = _state.value.copy(tavilyKeyConfigured = configured)
        } catch (_: Exception) {}
    }

    /** 解码角色路由 JSON → Map<roleName, SavedProvider>（endpoint 为空的条目跳过，损坏则空） */
    private fun loadRolesMap(): Map<String, SavedProvider> = try {
        // Role routes live in their own vault entry, separate from the provider list.
        val rolesJson = vault.retrieve("swarm_roles_json")
        if (!rolesJson.isNullOrBlank()) {
            val serializer = SavedProviderJson.serializer()
            val map = McpClientHolder.client.decodeFromString(MapSerializer(String.serializer(), serializer), rolesJson)
            map.mapNotNull { (role, saved) ->
                val preset = try {
                    ApiProvider.valueOf(saved.preset)
                } catch (_: Exception) {
                    ApiProvider.CUSTOM
                }
                val config = SavedProvider(
                    preset = preset,
                    apiKey = saved.apiKey,
                    endpoint = saved.endpoint,
                    model = saved.model,
                    balance = saved.balance,
                )
                // An entry with a blank endpoint is dropped, exactly as if the role had no
                // provider assigned.
                if (config.endpoint.isBlank()) null else role to config
            }.toMap()
        } else emptyMap()
    } catch (e: Exception) {
        // Corrupt role JSON gives an empty map, which `init` treats the same as no roles.
        KernelLog.w("SettingsVM", "角色路由配置解析失败（损坏则跳过）: ${e.message}")
        emptyMap()
    }

    /** Runs swarm workers of [role] on [provider] (a saved one), or on the main provider when null; kept in the vault. */
    fun setRoleProvider(role: String, provider: SavedProvider?) {
        // The map is copied so the map held by the current state is never mutated.
        val roles = _state.value.swarmRoles.toMutableMap()
        if (provider == null) roles.remove(role) else roles[role] = provider
        val json = McpClientHolder.client.encodeToString(
            MapSerializer(String.serializer(), SavedProviderJson.serializer()),
            roles.mapValues { (_, p) -> SavedProviderJson(p.preset.name, p.apiKey, p.endpoint, p.model, p.balance) }
        )
        // The whole map is re-encoded and stored before the state changes. If `store` throws, the
        // state keeps the old roles, so the vault and the state do not diverge.
        vault.store("swarm_roles_json", json)
        _state.value = _state.value.copy(swarmRoles = roles)
    }

    /** 切换供应商 */
    fun applyPreset(preset: ApiProvider) {
        // Switching preset resets the endpoint and model to that preset's defaults but keeps
        // `apiKey`. `testConnection` then fetches from the new endpoint, and does nothing if the
        // key is blank.
        _state.value = _state.value.copy(
            selectedProvider = preset, apiEndpoint = preset.defaultEndpoint, modelName = preset.defaultModel
        )
        testConnection()
    }

    /** 更新 API Key */
    fun setApiKey(key: String) {
        _state.value = _state.value.copy(apiKey = key)
    }

    /** 更新模型名称 */
    fun setModel(model: String) {
        _state.value = _state.value.copy(modelName = model)
    }

    /** 检测连接 */
    fun testConnection() {
        val endpoint = state.value.apiEndpoint
        val key = state.value.apiKey
        // An early return here leaves any fetch already running untouched.
        if (endpoint.isBlank() || key.isBlank()) return
        saveJob?.cancel()
        saveJob = viewModelScope.launch(Dispatchers.IO) {
            fetchModelList(endpoint, key)
        }
    }

    /** Fetches `<endpoint>/v1/models` into [SettingsState.remoteModels]; a failure leaves the state as it was. */
    private suspend fun fetchModelList(endpoint: String, key: String) {
        // `CancellationException` is rethrown so that a fetch cancelled through `saveJob` really
        // stops. Any other failure is only logged, and the state is left as it was.
        try {
            TrustedRuleUpdater(endpoint, key, this)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            KernelLog.w("SettingsVM", "模型列表获取失败: ${e.message}")
        }
    }

    /** Refreshes the model list of [provider] with the key in the form. */
    fun fetchRemoteModels(provider: ApiProvider) {
        val st = state.value
        // The form's endpoint is used only for the provider currently selected; any other provider
        // uses its default endpoint. The key always comes from the form and may be blank, unlike
        // in `testConnection`.
        val endpoint = if (provider == st.selectedProvider) st.apiEndpoint else provider.defaultEndpoint
        if (endpoint.isBlank()) return
        saveJob?.cancel()
        // `st` is a snapshot, so edits made after launch do not change this request.
        saveJob = viewModelScope.launch(Dispatchers.IO) { fetchModelList(endpoint, st.apiKey) }
    }

    fun updateSelectedModel(model: String) = setModel(model)

    fun getSelectedModel(): String = state.value.modelName

    /** Picks [provider] as the preset with [key] as its key. */
    fun updateApiKey(provider: ApiProvider, key: String) {
        // The key is set first so that the `testConnection` inside `applyPreset` already sees it.
        setApiKey(key)
        applyPreset(provider)
    }

    fun removeProvider(provider: SavedProvider) = PresetUpdater(this, provider, 2).invoke()

    fun setTavilyApiKey(key: String) {
        _state.value = _state.value.copy(tavilyApiKeyInput = key)
    }

    /** Checks the typed Tavily key with the Tavily plugin's own check; a key it accepts is kept (the plugin reads it from there). */
    fun checkTavilyConnectivity() {
        val key = state.value.tavilyApiKeyInput.trim()
        if (key.isEmpty()) return
        viewModelScope.launch {
            // The plugin and its "check" command are looked up at call time, and the check runs on
            // IO. A missing plugin or command makes `check` null.
            val check = withContext(Dispatchers.IO) { PluginManager.plugins[TavilyPlugin.ID]?.commands?.get("check")?.invoke(listOf(key), ExecutionContext("settings", "settings")) }
            // Only a check that reports success runs `SettingsAction(this, 5)`.
            if (check?.success == true) SettingsAction(this@SettingsViewModel, 5).invoke()
            // This runs back on the launching dispatcher after the IO call. The status shows the
            // error if there is one, otherwise the output, otherwise the fixed message for a
            // missing plugin.
            _state.value = _state.value.copy(tavilyStatus = check?.let { it.error ?: it.output } ?: "Tavily 插件未就绪")
        }
    }

    /**
     * The status text is cleared after the action returns.
     */
    fun deleteTavilyKey() = SettingsAction(this, 6).invoke().also { _state.value = _state.value.copy(tavilyStatus = "") }

    fun setAutoTranslate(enabled: Boolean) {
        // The state changes before the write. A failed write is swallowed, so the screen and the
        // file can disagree until the next successful save, and the file is what `init` reads next
        // time.
        _state.value = _state.value.copy(autoTranslate = enabled)
        try {
            // `mkdirs` creates the config directory on the first save.
            File(DataPaths.CONFIG, "auto_translate").apply { parentFile?.mkdirs() }.writeText(enabled.toString())
        } catch (_: Exception) {}
    }

    fun setPowerSaver(enabled: Boolean) {
        // This works the same way as `setAutoTranslate`: the state changes first, then a
        // best-effort write to the `power_saver` file.
        _state.value = _state.value.copy(powerSaverEnabled = enabled)
        try {
            File(DataPaths.CONFIG, "power_saver").apply { parentFile?.mkdirs() }.writeText(enabled.toString())
        } catch (_: Exception) {}
    }

    fun onAction(action: SettingsAction.Edit) {
        // Every branch copies this one snapshot.
        val st = _state.value
        when (action) {
            is SettingsAction.UpdateAgentMaxSteps -> action.value.toIntOrNull()?.let { _state.value = st.copy(maxSteps = it.coerceIn(1, 200)) }
            is SettingsAction.UpdateAgentLlmMaxConcurrency -> action.value.toIntOrNull()?.let {
                // Non-numeric text is ignored and the old value kept. The value is clamped the
                // same way in both the state and `RequestThrottler`, so "80" becomes 50 and "0"
                // becomes 1.
                _state.value = st.copy(llmMaxConcurrency = it.coerceIn(1, 50))
                RequestThrottler.maxConcurrency = it.coerceIn(1, 50)
            }
            is SettingsAction.UpdateAgentCommandTimeout -> action.value.toIntOrNull()?.let {
                // The value is clamped to 10–600 seconds. For example, "5" stores 10 and sets the
                // executor timeout to 10 × 1000 = 10000 ms.
                _state.value = st.copy(commandTimeoutSec = it.coerceIn(10, 600))
                // Shell commands the agents run (the pipeline's fallback) stop after this time.
                LinuxCommandExecutor.timeoutMs = it.coerceIn(10, 600) * 1000L
            }
            is SettingsAction.UpdateAgentMode -> _state.value = st.copy(loopMode = action.mode)
            // No screen of the app shows a context sheet, so this edit changes nothing.
            SettingsAction.ShowContextSheet -> {}
        }
    }

    /**
     * `HERMES_ROLES` is `SwarmRoles.ALL` under another name.
     */
    companion object {
        /** Swarm 角色列表 */
        val HERMES_ROLES = SwarmRoles.ALL
    }
}

/** What init found in the vault for the saved-provider list. */
private sealed interface SavedProvidersResult
/**
 * This carries the decoded providers together with the role routes read in the same `init` step.
 */
private class SavedProvidersLoaded(val providers: List<SavedProvider>, val roles: Map<String, SavedProvider>) : SavedProvidersResult
/**
 * The provider is the default selection and may be null when nothing is stored.
 */
private class SavedProviderMigrated(val provider: SavedProvider?) : SavedProvidersResult
/**
 * This is used only when the vault is unavailable, so `init` keeps the default providers.
 */
private object SavedProvidersNone : SavedProvidersResult
