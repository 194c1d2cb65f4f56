package app.ui.screens

import app.agent.KernelHost
import app.agent.chat.AgentConfig
import app.agent.chat.TimedOperation
import app.chat.AgentLanguage
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Where the chat's agents come from: the agent folders under [DataPaths.AGENTS] plus the default
 * agent. Each agent gets an [AgentEngine] and a message list. The provider settings here are the
 * ones new agents start with.
 */
class TaskSource(
    val sessions: MutableMap<String, AgentConfig>,
    val scope: CoroutineScope,
    val initialSyncRequest: MutableSet<String>,
    val messagesProvider: () -> Any?,
    val streamingFlow: () -> Any?,
) {
    var endpoint = ""
    var apiKey = ""
    var model = ""
    var language: AgentLanguage? = null
    var extraParams: Map<String, Any?> = emptyMap()
    var resolvedParams: Map<String, Any?>? = null
    private var loaded = false

    /** Builds the config of one agent; its engine, hosted by a [KernelHost], starts on the provider of the loaded agents. */
    fun createAgent(name: String, systemPrompt: String?): AgentConfig {
        val provider = sessions.values.firstNotNullOfOrNull { it.provider }
        val engine = KernelHost(AgentEngine(name, provider)).engine
        engine.setAgentLanguage(language)
        @Suppress("UNCHECKED_CAST")
        (resolvedParams as? Map<String, com.soltevel.kernel.llm.LlmProvider>)?.let { engine.roleProviders = it }
        val prompt = systemPrompt ?: AgentProfile.load(name).bio.takeIf { it.isNotBlank() }
        engine.setAgentIdentity(name, prompt, model)
        val config = AgentConfig(name, prompt, prompt, endpoint, apiKey, provider, engine, MutableStateFlow(emptyList<TimedOperation>()), null)
        config.model = model
        return config
    }

    /** Loads every agent folder not yet loaded, and the default agent. */
    fun loadAgents() {
        loaded = true
        val names = File(DataPaths.AGENTS).listFiles()?.filter { it.isDirectory }?.map { it.name }?.sorted() ?: emptyList()
        for (name in listOf("SolteVel") + names) {
            if (!sessions.containsKey(name)) sessions[name] = createAgent(name, null)
        }
    }

    fun ensureLoaded() {
        if (!loaded) loadAgents()
    }

    fun loadAgent(name: String, systemPrompt: String?): AgentConfig = createAgent(name, systemPrompt)

    /** Marks a new agent for the first sync of its display name [name]. */
    fun registerAgent(id: String, name: String) {
        initialSyncRequest.add(id)
    }

    /** Gives agent [id] a new system prompt and identity [name]; [avatar] stays in its profile. */
    fun update(id: String, name: String, avatar: String, prompt: String) {
        val config = sessions[id] ?: return
        config.prompt = prompt
        config.engine?.setAgentIdentity(name, prompt, config.model)
    }

    /** Where [sendPrompt] hands a task: the chat's submitter, which the view model sets. */
    var promptSink: ((String, Int) -> Unit)? = null

    /** Sends [prompt] to the current agent as a task of at most [maxSteps] steps. */
    fun sendPrompt(prompt: String, maxSteps: Int) {
        promptSink?.invoke(prompt, maxSteps)
    }

    /** Loads agent [id] if it is not loaded yet, and marks it for the sync of its name [name]. */
    fun createEntry(id: String, name: String, avatar: String, prompt: String?) {
        if (!sessions.containsKey(id)) sessions[id] = createAgent(id, prompt)
        registerAgent(id, name)
    }
}
