package app.ui.screens

import app.agent.chat.Agent
import app.agent.chat.AgentConfig
import app.agent.chat.ChatMessageUi
import app.agent.chat.ChatMessageUi.FinalAnswer
import app.agent.chat.ChatMessageUi.ThinkingProcess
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
     * [FinalAnswer.isStreaming] = true, unless the list already ends with a [FinalAnswer].
     * The list is only replaced when a [FinalAnswer] was appended.
     */
    fun ensureFinalAnswer() {
        // update may rerun this lambda if the state changes concurrently, so it works on a fresh
        // copy each time.
        state.state.update { items ->
            val list = items.toMutableList()
            val thinking = list.indexOfLast { it is ThinkingProcess }
            val t = list.getOrNull(thinking) as? ThinkingProcess
            var result = items
            // Returning items unchanged when nothing was appended leaves the state value
            // identical, so no new emission occurs.
            if (t == null || !t.collapsed || t.isRunning || list.lastOrNull() !is FinalAnswer) {
                t?.let { list[thinking] = it.copy(isRunning = false, collapsed = true) }
                if (list.lastOrNull() !is FinalAnswer) {
                    list += FinalAnswer(content = "", author = author, avatar = avatar, isStreaming = true)
                    result = list
                }
            }
            result
        }
    }

    /** Replace the last [FinalAnswer]'s content (or append an [Agent] bubble) with an error message. */
    fun showError(errorMsg: String) {
        state.state.update { items ->
            val list = items.toMutableList()
            val idx = list.indexOfLast { it is FinalAnswer }
            if (idx >= 0) {
                // Only the content changes; isStreaming, author and avatar keep their current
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
        val tp = ThinkingProcess(steps = emptyList(), isRunning = true, collapsed = false, author = author, avatar = avatar)
        // Appended last, so later indexOfLast lookups target this entry.
        state.state.value = state.state.value + tp
    }

    /**
     * Apply [transform] to the last [ThinkingProcess]'s [ThinkingProcess.steps] list.
     * No-op if there is no [ThinkingProcess].
     */
    fun updateThinking(transform: List<TimedOperation>.() -> List<TimedOperation>) {
        state.state.update { items ->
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

    private fun markThinkingDone(list: MutableList<ChatMessageUi>) {
        val idx = list.indexOfLast { it is ThinkingProcess }
        if (idx >= 0) {
            val tp = list[idx] as ThinkingProcess
            // Skips the write when the entry is already stopped and collapsed.
            if (tp.isRunning || !tp.collapsed) list[idx] = tp.copy(isRunning = false, collapsed = true)
        }
    }
}
