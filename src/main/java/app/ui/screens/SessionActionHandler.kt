/*
 * Carries out one session or message action, chosen by the kind set at construction, on an untyped
 * value. Kinds 0 and 1 both switch to the given session id. Kind 2 deletes a session and kind 3
 * archives it. Kind 4 queues a system message, and any other kind removes a queued task by index.
 * Each branch casts the value to the type it expects, so a mismatched value throws
 * ClassCastException.
 */
package app.ui.screens

import app.agent.chat.SystemMessage
import app.session.saveSessionHistory
import app.agent.chat.queue
import com.soltevel.kernel.DataPaths
import kotlinx.coroutines.flow.MutableStateFlow

class SessionActionHandler(
    private val owner: AgentViewModel2,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                owner.switchSession(value as String, null)
            }
            1 -> {
                owner.switchSession(value as String, null)
            }
            2 -> {
                val sessionId = value as String
                val store = owner.sessionStore
                // The record is filtered out of the state before saving, so the saved history
                // matches the UI. The file deletions after it swallow any error.
                store.sessionsState.value = store.sessionsState.value.filter { it.id != sessionId }
                saveSessionHistory(store.sessionsState.value)
                try {
                    val sessionFile = java.io.File(DataPaths.BASE, "sessions/$sessionId.json")
                    if (sessionFile.exists()) sessionFile.delete()
                } catch (_: Exception) {}
                try {
                    val dir = java.io.File(DataPaths.CHECKPOINTS)
                    if (dir.exists()) {
                        dir.listFiles(CheckpointFilter(sessionId, 3))?.forEach { it.delete() }
                    }
                } catch (_: Exception) {}
                // The current id is cleared, the active agent's messages are emptied and the
                // current-session file is deleted only when the deleted session is the current
                // one.
                if (store.currentSessionId == sessionId) {
                    store.currentSessionId = ""
                    val currentClient = store.agents[owner.currentAgent]
                    (currentClient?.state as MutableStateFlow<List<Any>>?)?.value = emptyList()
                    try {
                        val file = java.io.File(DataPaths.BASE, "current_session.json")
                        if (file.exists()) file.delete()
                    } catch (_: Exception) {}
                }
            }
            3 -> {
                val sessionId = value as String
                val store = owner.sessionStore
                store.sessionsState.value =
                    store.sessionsState.value.map { record ->
                        if (record.id == sessionId) {
                            record.copy(
                                archived = true,
                                compactedSummary = "已压缩: ${record.preview.take(100)}"
                            )
                        } else record
                    }
                saveSessionHistory(store.sessionsState.value)
            }
            4 -> {
                val text = value as String
                val client = owner.agentFactory.currentAgentProvider() as app.agent.chat.AgentConfig
                client.queue.value = client.queue.value + SystemMessage(text)
            }
            else -> {
                val index = value as Int
                val secondaryMessages = (owner.chatController.taskQueue as app.util.TaskQueue).queue
                val updated = ArrayList(secondaryMessages.value)
                // An out-of-range index leaves the copy unchanged, but the copy is still assigned
                // back.
                if (index in updated.indices) {
                    updated.removeAt(index)
                }
                secondaryMessages.value = updated
            }
        }
    }
}
