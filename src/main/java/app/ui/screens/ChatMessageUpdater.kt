package app.ui.screens

import app.agent.chat.Agent
import app.agent.chat.AgentConfig
import app.agent.chat.queue
import app.agent.chat.FinalAnswer
import app.agent.chat.ThinkingProcess
import app.agent.chat.ProcessStep
import app.agent.chat.TimedOperation
import kotlinx.coroutines.flow.update

/**
 * Manages in-place updates to the chat message list held in [state].
 */
class ChatMessageUpdater(
    private val state: AgentConfig,
    private val author: String,
    private val avatar: String,
) {
    /**
     * Marks the last [ThinkingProcess] as done and appends an empty [FinalAnswer] with
     * [FinalAnswer.isRunning] = true, unless the list already ends with a [FinalAnswer].
     * The list is only replaced when the [ThinkingProcess] changed or a [FinalAnswer] was appended.
     */
    fun ensureFinalAnswer() {
        // update may rerun this lambda if the state changes concurrently, so it works on a fresh
        // copy each time.
        state.queue.update { items ->
            val list = items.toMutableList()
            val thinking = list.indexOfLast { it is ThinkingProcess }
            val t = list.getOrNull(thinking) as? ThinkingProcess
            var result = items
            // Returning items unchanged when nothing changed leaves the state value
            // identical, so no new emission occurs.
            if (t == null || !t.collapsed || t.isRunning || list.lastOrNull() !is FinalAnswer) {
                t?.let { list[thinking] = it.copy(isRunning = false, collapsed = true); result = list }
                if (list.lastOrNull() !is FinalAnswer) {
                    list += FinalAnswer(content = "", executionMode = author, agentRef = avatar, isRunning = true)
                    result = list
                }
            }
            result
        }
    }

    /** Replace the last [FinalAnswer]'s content (or append an [Agent] bubble) with an error message. */
    fun showError(errorMsg: String) {
        state.queue.update { items ->
            val list = items.toMutableList()
            val idx = list.indexOfLast { it is FinalAnswer }
            if (idx >= 0) {
                // Only the content changes; isRunning, executionMode and agentRef keep their current
                // values.
                list[idx] = (list[idx] as FinalAnswer).copy(content = errorMsg)
            } else {
                // Collapsing the thinking step only happens when there is no answer bubble to
                // overwrite.
                markThinkingDone(list)
                list += Agent(errorMsg, author, avatar)
            }
            list
        }
    }

    /** Start a new [ThinkingProcess] entry and append it to the list. */
    fun addThinkingProcess() {
        val tp = ThinkingProcess(steps = emptyList(), isRunning = true, collapsed = false, executionMode = author, agentRef = avatar)
        // Appended last, so later indexOfLast lookups target this entry.
        state.queue.value = state.queue.value + tp
    }

    /**
     * Apply [transform] to the last [ThinkingProcess]'s [ThinkingProcess.steps] list.
     * No-op if there is no [ThinkingProcess].
     */
    fun updateThinking(transform: List<ProcessStep>.() -> List<ProcessStep>) {
        state.queue.update { items ->
            val list = items.toMutableList()
            val idx = list.indexOfLast { it is ThinkingProcess }
            if (idx >= 0) {
                val tp = list[idx] as ThinkingProcess
                // transform may run more than once under update, so it should have no side
                // effects.
                list[idx] = tp.copy(steps = tp.steps.transform())
            }
            list
        }
    }

    private fun markThinkingDone(list: MutableList<TimedOperation>) {
        val idx = list.indexOfLast { it is ThinkingProcess }
        if (idx >= 0) {
            val tp = list[idx] as ThinkingProcess
            // Skips the write when the entry is already stopped and collapsed.
            if (tp.isRunning || !tp.collapsed) list[idx] = tp.copy(isRunning = false, collapsed = true)
        }
    }
}
