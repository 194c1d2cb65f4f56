package app.util

import app.agent.chat.AgentMode
import app.agent.chat.AgentRef
import app.agent.chat.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The chat input's state: the tags (mode and mention chips) set on the next task, and the mode it runs in. */
class AgentState2 {
    val tags = MutableStateFlow<List<ChatMessage>>(emptyList())
    val tagsFlow: StateFlow<List<ChatMessage>> = tags.asStateFlow()
    var mode: AgentMode = AgentMode.REACT

    /** Sets [ref] as the one agent chip: the next task goes to that agent. */
    fun select(ref: AgentRef) {
        tags.value = tags.value.filter { it !is AgentRef } + ref
    }
}
