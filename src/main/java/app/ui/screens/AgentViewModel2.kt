/*
 * Coordinates agent chat for the screens. The constructor wires its collaborators around one
 * shared map of loaded agents, keyed by name. It then restores the session history and the last
 * open conversation from files under DataPaths.BASE. Coroutines in viewModelScope turn session
 * events and kernel MESSAGE notices into system notes in the current chat, and they persist the
 * current session every 30 seconds. Public methods change provider settings for every agent,
 * switch or create agents, manage mode tags and pending tasks, and route fired triggers to the
 * default agent, while onCleared undoes the registrations and saves once more.
 */
package app.ui.screens

import app.agent.chat.AgentMode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agent.chat.AgentConfig
import app.agent.chat.FinalAnswer as AssistantMessage
import app.agent.chat.ChatMessage
import app.agent.chat.ModeRef
import app.agent.chat.SystemMessage
import app.agent.chat.UserMessage
import app.cli.commands.EventType
import app.hub.TaskSubmitter
import app.chat.AgentLanguage as AppLanguage
import app.risk.HighRiskConfirmer
import app.session.dedupeSessionRecords
import app.session.loadConversationMeta
import app.session.loadCurrentSession
import app.session.prepareRestoredMessages
import app.session.removeOrphanRecords
import app.session.saveSessionHistory
import app.session.toConversationHistory
import app.strings.StringResources
import app.util.AgentFactory
import app.util.AgentState2
import app.util.TaskQueue
import app.agent.chat.PendingTask
import app.agent.chat.queue
import com.soltevel.kernel.llm.AdaptiveLlmProvider
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import com.soltevel.kernel.agent.AgentDocs
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.namespace.NotifyBus
import com.soltevel.kernel.trigger.TriggerEngine
import com.soltevel.plugin.hermes.TribePlugin
import com.soltevel.plugin.skill.SkillPlugin
import java.io.Closeable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

class AgentViewModel2 : ViewModel() {
    val agentState: AgentState2
    val sessionStore: AgentViewModel
    val agentConfig: TaskSource
    val agentSync: SessionController
    val chatController: TaskSubmitter
    val agentFactory: AgentFactory
    val summaryRunner: ServiceBundle
    val agentFlow: StateFlow<List<ChatMessage>>
    /**
     * The listener is created before the init blocks, because property initializers and init
     * blocks run in textual order. It is added to HighRiskConfirmer's shared listener list below
     * and must be removed in onCleared, or the list keeps this view model reachable after it is
     * cleared.
     */
    val stateListener = ModelHolder(this)
    
    // Register for high-risk confirmation updates
    init {
        HighRiskConfirmer.listeners.add(stateListener)
    }

    /**
     * This single map instance is handed to sessionStore, agentConfig, agentSync and
     * summaryRunner, so an agent added or removed through any of them is seen by all. It is
     * declared above the second init block so that it is already initialized when that block
     * passes it on; moving it below would pass null. mutableMapOf returns a LinkedHashMap, which
     * keeps insertion order and makes the LinkedHashMap casts below succeed.
     */
    val sessions = mutableMapOf<String, AgentConfig>() // keyed by agent name
    /**
     * This is the default agent name and the key used to look up the current agent in sessions. It
     * changes only through switchSession, and readers such as the NotifyBus collector re-read it
     * on each use.
     */
    @JvmField var currentAgent = "SolteVel"

    init {
        // This set is shared only with agentConfig; no other code here reads it.
        val initialSyncRequest = mutableSetOf<String>()
        agentState = AgentState2()

        sessionStore = AgentViewModel(
            sessions,
            viewModelScope,
            { ActionHandler(this, 5)() as String },
            ToggleHandler(this, 0),
            { ActionHandler(this, 6)() },
            ScrollCallback(this, 1)
        )

        // agentConfig must be built before agentSync and summaryRunner, which take it as a
        // constructor argument.
        agentConfig = TaskSource(
            sessions = sessions,
            scope = viewModelScope,
            initialSyncRequest = initialSyncRequest,
            messagesProvider = ScrollCallback(this, 2),
            streamingFlow = ToggleHandler(this, 1)
        )

        agentSync = SessionController(sessions as LinkedHashMap<String, AgentConfig>, agentConfig, viewModelScope, ActionHandler(this, 0))

        chatController = TaskSubmitter(
            viewModelScope,
            sessionStore,
            sessionStore,
            TaskQueue(),
            agentSync,
            ActionHandler(this, 1)
        )
        // The sink is assigned after construction because chatController does not exist yet when
        // agentConfig is created. Prompts pushed through agentConfig end up as submitted tasks.
        agentConfig.promptSink = { prompt, maxSteps -> chatController.submitTask(prompt, maxSteps = maxSteps) }

        agentFactory = AgentFactory(
            currentAgentProvider = ActionHandler(this, 2),
            screenshotFn = ActionHandler(this, 3)
        )

        summaryRunner = ServiceBundle(
            viewModelScope,
            sessions as LinkedHashMap<String, AgentConfig>,
            ActionHandler(this, 4),
            agentConfig,
            ToolCallHandler(this, 0)
        )
        // This is the same flow that loopState exposes.
        agentFlow = agentState.tagsFlow
        
        // Agents are loaded before observeCurrent so that the current agent's entry can be found
        // in sessions.
        agentConfig.loadAgents()
        
        agentSync.observeCurrent()

        // Load persisted session list
        val sessionsFlow = sessionStore.sessionsState

        // Auto-healing JSON parsing for history
        var loaded: List<SessionRecord> = emptyList()
        // If reading or decoding fails, the warning is logged and the file is deleted, so the next
        // launch starts from an empty list instead of failing again. Unknown keys are ignored so
        // that records with extra fields still decode. A missing or blank file simply leaves the
        // list empty.
        try {
            val file = java.io.File(DataPaths.BASE, "session_history.json")
            if (file.exists()) {
                val text = file.readText()
                if (text.isNotBlank()) {
                    loaded = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }.decodeFromString(ListSerializer(SessionRecord.serializer()), text)
                }
            }
        } catch (e: Exception) {
            KernelLog.w("AgentViewModel", "Corrupted session_history.json, resetting: ${e.message}")
            try { java.io.File(DataPaths.BASE, "session_history.json").delete() } catch (_: Exception) {}
        }
        sessionsFlow.value = loaded

        // Remove orphan session records
        try {
            val sessionsDir = File(DataPaths.BASE, "sessions")
            val before = sessionsFlow.value.size
            // Cleanup steps rewrite the history file only when something was removed. For example,
            // 12 records reduced to 10 by the orphan check logs 2 and saves; 12 to 12 skips the
            // write.
            val cleaned = removeOrphanRecords(sessionsFlow.value, sessionsDir, sessionStore.currentSessionId)
            sessionsFlow.value = cleaned
            val removed = before - cleaned.size
            if (removed > 0) {
                saveSessionHistory(cleaned)
                KernelLog.i("AgentViewModel", "Cleaned $removed orphan session records")
            }
        } catch (_: Exception) {}

        // Deduplicate session records
        try {
            val (deduped, removed) = dedupeSessionRecords(sessionsFlow.value)
            if (removed > 0) {
                sessionsFlow.value = deduped
                saveSessionHistory(deduped)
                KernelLog.i("AgentViewModel", "Deduped $removed duplicate session records")
            }
        } catch (_: Exception) {}

        // Restore the current session
        try {
            val file = File(DataPaths.BASE, "current_session.json")
            // A stale current-session file is deleted. Any exception anywhere in this restore
            // block also deletes the file, so a bad file cannot break every start.
            when (val current = loadCurrentSession()) {
                is NoCurrentSession -> {}
                is StaleCurrentSession -> try { file.delete() } catch (_: Exception) {}
                is RestoredCurrentSession -> {
                    val messages = current.messages
                    val last = messages.lastOrNull()
                    // A conversation whose last message is an assistant message beginning with
                    // this fixed prefix is not restored, and its file is deleted.
                    if (last is AssistantMessage && last.content.startsWith("\u6267\u884c\u51fa\u9519")) {
                        // A session that ended in an error is discarded
                        try { file.delete() } catch (_: Exception) {}
                    } else {
                        // The displayed list goes into the agent's state flow for the UI. The full
                        // message list is separately converted and replaces the engine's session
                        // history.
                        val (displayed, resumable) = prepareRestoredMessages(messages)
                        val config = sessionStore.agents[currentAgent]
                        if (config != null) {
                            (config.state as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = displayed
                            if (messages.isNotEmpty()) {
                                val history = toConversationHistory(messages)
                                val (savedId, extra) = loadConversationMeta()
                                val conversationId = savedId ?: "sess_" + System.currentTimeMillis()
                                try {
                                    // If the engine is null, the !! throws and the catch swallows
                                    // the error, so the UI still shows the messages but the engine
                                    // starts without history.
                                    config.engine!!.session.replaceAll(history)
                                } catch (_: Exception) {}
                            }
                            // The preview is at most 40 characters of the first message, and only
                            // for a user or assistant message. An empty preview makes the title
                            // fall back to a fixed string.
                            val preview = when (val first = messages.firstOrNull()) {
                                is UserMessage -> first.content.take(40)
                                is AssistantMessage -> first.content.take(40)
                                else -> ""
                            }
                            val sessionId = current.sessionId ?: "sess_restored"

                            val index = sessionsFlow.value.indexOfFirst { it.id == sessionId }
                            val title = if (preview.isBlank()) "\u4f1a\u8bdd" else preview
                            // lastModified gives the restored file's timestamp; java.io.File
                            // returns 0 for a missing file.
                            val record = SessionRecord(sessionId, title, preview, file.lastModified(), messages.size, agentName = currentAgent)
                            // A known id is replaced in place, keeping its position. An unknown id
                            // is put in front and the list is capped at 100; with 100 records
                            // already present, the oldest at the end is dropped.
                            if (index >= 0) {
                                val updated = sessionsFlow.value.toMutableList()
                                updated[index] = record
                                sessionsFlow.value = updated
                            } else {
                                val others = sessionsFlow.value.filter { it.id != sessionId }
                                sessionsFlow.value = (listOf(record) + others).take(100)
                            }
                            saveSessionHistory(sessionsFlow.value)
                            sessionStore.currentSessionId = sessionId
                        }
                    }
                }
            }
        } catch (_: Exception) {
            try { File(DataPaths.BASE, "current_session.json").delete() } catch (_: Exception) {}
        }

        // Session events (crash recovery, continuations) become notes in the chat
        viewModelScope.launch { SessionEventCollector(this@AgentViewModel2)(this) }
        // The kernel's chat notices (the tribe's inbox scanner: new tasks in an agent's inbox) become notes in the current chat
        viewModelScope.launch {
            // Only MESSAGE events are added, as system notes appended to whichever agent is
            // current when the event arrives. If that agent is not loaded, the note is dropped.
            NotifyBus.events.collect { e -> if (e.type == EventType.MESSAGE) sessions[currentAgent]?.queue?.update { it + SystemMessage(e.text) } }
        }
        TriggerEngineStarter(this)

        // Periodically auto-save message states
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled on clear, since delay is a
            // cancellation point. A failed save is ignored and retried 30 seconds later.
            while (true) {
                delay(30_000)
                try {
                    sessionStore.persistCurrentSession()
                } catch (_: Exception) {}
            }
        }
    }

    override fun onCleared() {
        // The listener is unregistered first. The final persist runs before the saver's executor
        // is shut down, and awaitTermination waits at most one second for queued saves.
        HighRiskConfirmer.listeners.remove(stateListener)
        sessionStore.persistCurrentSession()
        val executor = sessionStore.saver.executor
        try {
            executor.shutdown()
            executor.awaitTermination(1L, TimeUnit.SECONDS)
        } catch (_: Exception) {}
        // The trigger callback is cleared so that fired triggers no longer reach this cleared
        // instance. Only providers implementing Closeable are closed, and one failing close does
        // not stop the rest.
        TriggerEngine.onFire = null
        sessions.values.forEach {
            try { (it.provider as? Closeable)?.close() } catch (_: Exception) {}
        }
    }

    fun providerLabel(strings: StringResources): String {
        val s = agentSync.getOrCreateCurrent()
        // If either the endpoint or the key is blank, the label is notConfigured. Otherwise
        // substrings of the endpoint are checked in the order written, and the first match names
        // the vendor.
        if (s.endpoint.isBlank() || s.apiKey.isBlank()) return strings.notConfigured
        val p = when {
            s.endpoint.contains("openai.com") -> "OpenAI"
            s.endpoint.contains("deepseek.com") -> "DeepSeek"
            s.endpoint.contains("x.ai") -> "Grok"
            s.endpoint.contains("moonshot.cn") -> "Kimi"
            s.endpoint.contains("bigmodel.cn") -> "GLM"
            s.endpoint.contains("dashscope") -> "Qwen"
            s.endpoint.contains("volces.com") -> strings.volcanoEngine
            s.endpoint.contains("openmodel.ai") -> "OpenModel"
            s.endpoint.contains("minimaxi.com") || s.endpoint.contains("minimax.io") -> "MiniMax"
            else -> "Custom"
        }
        // The model name is cut to 24 characters, and a blank one shows as auto. An endpoint
        // matching none of the substrings with a blank model gives "Custom / auto".
        val m = s.model.take(24).ifBlank { "auto" }
        return "$p / $m"
    }

    /**
     * The result lists agent names in the map's insertion order, each paired with its prompt,
     * which may be null.
     */
    fun listSessions(): ArrayList<Pair<String, String?>> {
        val agents = sessions
        val result = ArrayList<Pair<String, String?>>(agents.keys.size)
        for (name in agents.keys) {
            result.add(Pair(name, agents[name]?.prompt))
        }
        return result
    }

    fun updateConfig(endpoint: String, apiKey: String, model: String, llmProvider: LlmProvider?, language: AppLanguage?, extraParams: Map<String, Any?>? = null) {
        agentConfig.endpoint = endpoint
        agentConfig.apiKey = apiKey
        agentConfig.model = model
        agentConfig.language = language
        // A new extraParams clears the cached resolvedParams so that the role providers below are
        // rebuilt. With null, the earlier cache is reused.
        if (extraParams != null) {
            agentConfig.extraParams = extraParams
            agentConfig.resolvedParams = null
        }
        // The per-role providers (role name → SavedProvider) are resolved once into the providers swarm workers run on.
        val roleProviders = agentConfig.resolvedParams ?: agentConfig.extraParams.mapNotNull { (role, p) ->
            (p as? SavedProvider)?.let { role to AdaptiveLlmProvider(it.endpoint, it.apiKey, it.model) }
        }.toMap().also { agentConfig.resolvedParams = it }
        // Each agent's old provider is closed before the new one is assigned. The engine is then
        // told the new provider, identity, language and role providers; agents with no engine get
        // only the field updates.
        for ((_, config) in sessions) {
            try { (config.provider as? Closeable)?.close() } catch (_: Exception) {}
            config.provider = llmProvider
            config.engine?.updateLlmProvider(llmProvider)
            config.model = model
            config.endpoint = endpoint
            config.apiKey = apiKey
            config.engine?.setAgentIdentity(config.name, config.prompt, model)
            config.engine?.setAgentLanguage(language)
            @Suppress("UNCHECKED_CAST")
            config.engine?.roleProviders = roleProviders as Map<String, LlmProvider>
        }
        // The plugins get the same provider. A failure here is ignored so that it cannot undo the
        // agent updates above.
        try { TribePlugin.llmProvider = llmProvider } catch (_: Exception) {}
        try { SkillPlugin.llmProvider = llmProvider } catch (_: Exception) {}
        agentSync.observeCurrent()
    }

    fun removeTag(tag: ChatMessage) {
        // Every tag equal to the given one is removed, not just the first.
        val msgs = agentState.tags.value.filter { it != tag }
        agentState.tags.value = msgs
        
        // Removing a mode tag resets the mode to REACT only when no other ModeRef is left.
        if (tag is ModeRef) {
            // Fall back to REACT once no mode tag remains
            if (agentState.tags.value.none { it is ModeRef }) {
                agentState.mode = AgentMode.REACT
            }
        }
    }

    fun summarizeWebPage(teaser: String, taskId: String) {
        val runner = summaryRunner
        // Creates the "SolteVel" agent if it is not loaded yet.
        val config = (runner.entries as MutableMap<String, AgentConfig>).getOrPut("SolteVel") { runner.registry.createAgent("SolteVel", null) }
        val messages = config.state as kotlinx.coroutines.flow.MutableStateFlow<List<Any?>>
        // The note, carrying up to 40 characters of the teaser, is put at the front of the agent's
        // message list before the extraction starts.
        messages.value = listOf(SystemMessage("\u6b63\u5728\u63d0\u70bc\u7f51\u9875\u8981\u70b9: " + teaser.take(40) + "...")) + messages.value
        runner.settings.launch {
            ExtractTaskSender(runner, taskId).run()
        }
    }

    // ==================== Session Switching ====================

    fun switchSession(name: String, systemPrompt: String?) {
        // Switching to the current agent does nothing.
        if (name == currentAgent) return
        val home = File(DataPaths.AGENTS, name).takeIf { it.exists() }
        val agents = sessions
        // Within this method, chatController and config are locals for agentSync and agentConfig,
        // not the properties with those names.
        val chatController = agentSync
        val config = agentConfig

        // An existing agent directory or a loaded entry means a switch: the current engine is
        // stopped and its busy flag cleared, and the target is created only if it is not loaded
        // yet.
        if (home != null || agents.containsKey(name)) {
            (agentFactory.currentAgentProvider.invoke() as AgentConfig).engine?.stop()
            (agents[currentAgent]?.isBusy as? kotlinx.coroutines.flow.MutableStateFlow<Boolean>)?.value = false

            if (!agents.containsKey(name) && File(DataPaths.AGENTS, name).let { it.exists() && it.isDirectory }) {
                agents[name] = config.createAgent(name, null)
            }
            currentAgent = name
            chatController.observeCurrent()
        } else if (systemPrompt != null) {
            File(DataPaths.AGENTS, name).mkdirs()
            AgentDocs.bootstrap(name, if (config.language == AppLanguage.CHINESE) "zh" else "en")
            agents[name] = config.createAgent(name, systemPrompt)
            config.registerAgent(name, name)
            currentAgent = name
            chatController.observeCurrent()
        }
    }

    // ==================== Screen hooks ====================

    /** The loaded agents by name, as the screens read them. */
    val agents: Map<String, AgentConfig> get() = sessions

    /** Tasks waiting for the busy agent. */
    val pendingItems: StateFlow<List<PendingTask>> get() = (chatController.taskQueue as TaskQueue).queue

    /** Drops one waiting task. */
    fun removePendingTask(task: Any?) {
        // Every entry equal to the task is removed.
        val queue = (chatController.taskQueue as TaskQueue).queue
        queue.value = queue.value.filter { it != task }
    }

    fun clearPendingTasks() {
        (chatController.taskQueue as TaskQueue).queue.value = emptyList()
    }

    /** The tags (mode chips) the next task is sent with. */
    val loopState: StateFlow<List<ChatMessage>> get() = agentState.tagsFlow

    /**
     * Points every agent at the provider the settings name; without an endpoint or key (what
     * [providerLabel] shows as not configured) they are left without one.
     */
    fun updateConfig(settings: SettingsState) {
        // The provider is null when the endpoint or key is blank, matching the case providerLabel
        // reports as not configured.
        val provider = if (settings.apiEndpoint.isBlank() || settings.apiKey.isBlank()) null else AdaptiveLlmProvider(settings.apiEndpoint, settings.apiKey, settings.modelName)
        updateConfig(settings.apiEndpoint, settings.apiKey, settings.modelName, provider, settings.agentLanguage, settings.swarmRoles)
        // The work mode picked in the settings is the one tasks run in when no mode chip is set.
        StateUpdater(this, settings).run()
    }

    /** Sets [mode] as the one mode tag; the next task runs in it. */
    fun onLoopSelected(mode: AgentMode) {
        // Any earlier ModeRef is removed, so at most one mode tag remains, placed at the end of
        // the tag list.
        agentState.tags.value = agentState.tags.value.filter { it !is ModeRef } + ModeRef(mode)
        agentState.mode = mode
    }

    /** Turns mode [mode] on, or off when it is the current one. */
    fun onLoopToggled(mode: AgentMode) {
        val current = agentState.tags.value.firstOrNull { it is ModeRef }
        // The current mode tag is compared with a fresh ModeRef(mode) through equals. A match
        // removes it, which can reset the mode to REACT; anything else selects the mode.
        if (current == ModeRef(mode)) removeTag(current) else onLoopSelected(mode)
    }

    fun onLoopDeleted(mode: AgentMode) = removeTag(ModeRef(mode))

    fun titleFor(strings: StringResources): String = providerLabel(strings)

    /** Keeps the current conversation in the history and starts an empty one with the current agent. */
    fun startNewSession() = sessionStore.createSession()

    /**
     * A fired trigger: an idle default agent gets it as a task; a busy one finds it as a file in its
     * inbox (DataPaths.AGENT_INBOX) later.
     */
    fun onTriggerFired(trigger: TriggerEngine.Trigger) {
        // The default agent is created on demand, so a trigger still gets handled before that
        // agent has ever been opened.
        val config = sessions.getOrPut("SolteVel") { agentConfig.createAgent("SolteVel", null) }
        if (config.isBusy.value) {
            val inbox = File(DataPaths.AGENT_INBOX).apply { mkdirs() }
            val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())
            // The file name combines the trigger id with the current millisecond, so repeated
            // firings of one trigger produce separate files. The timestamp uses the US locale, so
            // its digits are the same on every device.
            File(inbox, "trigger_${trigger.id}_${System.currentTimeMillis()}.md").writeText(
                "# \u89e6\u53d1\u5668\u4efb\u52a1\n- ID: ${trigger.id}\n- \u7c7b\u578b: ${trigger.type}\n- Cron: ${trigger.cron}\n- \u65f6\u95f4: $now\n\n${trigger.content}\n"
            )
        } else {
            // The note shows the first 40 characters of the trigger content. The task is submitted
            // through chatController with a cap of 30 steps.
            config.queue.value = listOf(SystemMessage("${trigger.content.take(40)}...")) + config.queue.value
            chatController.submitTask("[\u89e6\u53d1\u5668\u4efb\u52a1 \u00b7 ${trigger.type}] ${trigger.content}", maxSteps = 30)
        }
    }
}
