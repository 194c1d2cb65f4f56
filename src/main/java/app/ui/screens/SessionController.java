/*
 * Tracks the session of the currently selected agent and publishes it as read-only state flows.
 * The agent name comes from the action handler's model. Configs are loaded through the agent store
 * and cached by name. getOrCreateCurrent fills that cache, and observeCurrent, which needs the
 * cache entry, restarts the two collector jobs built by SessionJobs. Cancelling each old job
 * before starting its replacement means repeated calls leave one job per slot.
 */
package app.ui.screens;

import app.agent.chat.AgentConfig;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import java.util.LinkedHashMap;

public final class SessionController {
    /**
     * Maps an agent name to its loaded config. A name is loaded from the store only while it has
     * no non-null entry here.
     */
    public final LinkedHashMap configCache;
    public final TaskSource agentStore;
    public final CoroutineScope appContext;
    public final ActionHandler actionHandler;
    public final MutableStateFlow itemsFlow;
    public final MutableStateFlow busyFlow;
    public final MutableStateFlow readyFlow;
    public final MutableStateFlow historyFlow;
    public final MutableStateFlow agentNameFlow;
    /**
     * Public read-only views of the mutable flows, so only this controller can set their values.
     */
    public final StateFlow<java.util.List<Object>> items;
    public final StateFlow<Boolean> busy;
    public final StateFlow history;
    public final StateFlow<String> agentName;
    /**
     * These fields hold the running collectors so the next observeCurrent can cancel them; they
     * stay null until the first call that finds a cached config.
     */
    public Job stateJob;
    public Job storeJob;

    public SessionController(LinkedHashMap linkedHashMap, TaskSource agentStore, CoroutineScope appContext, ActionHandler actionHandler) {
        this.configCache = linkedHashMap;
        this.agentStore = agentStore;
        this.appContext = appContext;
        this.actionHandler = actionHandler;
        java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
        // Items and history start from the same empty list, busy starts false and ready starts
        // true.
        this.itemsFlow = StateFlowKt.MutableStateFlow(emptyList);
        this.busyFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.readyFlow = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this.historyFlow = StateFlowKt.MutableStateFlow(emptyList);
        // The agent name starts at a fixed default until observeCurrent copies the selected agent
        // into it.
        this.agentNameFlow = StateFlowKt.MutableStateFlow("Acme");
        this.items = FlowKt.asStateFlow(this.itemsFlow);
        this.busy = FlowKt.asStateFlow(this.busyFlow);
        this.history = FlowKt.asStateFlow(this.historyFlow);
        this.agentName = FlowKt.asStateFlow(this.agentNameFlow);
    }

    // Returns the config of the current agent, loading and caching it on first use.
    public final AgentConfig getOrCreateCurrent() {
        TaskSource store = this.agentStore;
        store.ensureLoaded();
        AgentViewModel2 model = this.actionHandler.model;
        String agentName = model.currentAgent;
        LinkedHashMap sessionCache = this.configCache;
        Object agent = sessionCache.get(agentName);
        // A miss, including a cached null, loads the config with a null second argument and stores
        // the result under the name read before the load.
        if (agent == null) {
            agent = store.loadAgent(model.currentAgent, null);
            sessionCache.put(agentName, agent);
        }
        return (AgentConfig) agent;
    }

    // Restarts both collectors for the current agent if its config is already cached.
    public final void observeCurrent() {
        this.agentStore.ensureLoaded();
        AgentViewModel2 model = this.actionHandler.model;
        String agentName = model.currentAgent;
        AgentConfig agentConfig = (AgentConfig) this.configCache.get(agentName);
        // Returns without touching any flow or job when the agent has no cached config, so
        // getOrCreateCurrent must run first for a newly selected agent.
        if (agentConfig == null) {
            return;
        }
        String selected = model.currentAgent;
        this.agentNameFlow.setValue(selected);
        // The previous job is cancelled before the new one is assigned, so repeated calls do not
        // leave two collectors running for the same slot.
        Job job = this.storeJob;
        if (job != null) {
            job.cancel(null);
        }
        this.storeJob = SessionJobs.collectItems(this.appContext, agentConfig, this);
        Job job2 = this.stateJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        this.stateJob = SessionJobs.collectBusy(this.appContext, agentConfig, this);
    }
}
