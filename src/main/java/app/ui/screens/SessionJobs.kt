@file:JvmName("SessionJobs")

package app.ui.screens

import app.agent.chat.AgentConfig
import com.soltevel.kernel.AgentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Mirrors the agent's message list into the controller's items. */
fun collectItems(scope: CoroutineScope, agent: AgentConfig, controller: SessionController): Job = scope.launch {
    agent.state?.collect { controller.itemsFlow.value = it as List<*> }
}

/** Mirrors the agent engine's state into the controller's busy flag: busy while it thinks. */
fun collectBusy(scope: CoroutineScope, agent: AgentConfig, controller: SessionController): Job = scope.launch {
    agent.engine?.state?.collect { controller.busyFlow.value = it is AgentState.Thinking }
}
