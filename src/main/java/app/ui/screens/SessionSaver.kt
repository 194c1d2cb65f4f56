/*
 * Turns a SaveSnapshot into three writes (the session's messages, the current-session file, and
 * the history list) and hands the new list to setList. Callers may park a snapshot in pendingSave
 * and later flush it, and the single-thread executor is there for running saves one after another.
 */
package app.ui.screens

import app.session.loadSessionHistory
import app.session.saveSessionHistory
import app.session.saveSessionMessages
import app.session.writeCurrentSession
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Writes session snapshots on one background thread: the session's messages, current_session.json,
 * and its record in the history list.
 */
class SessionSaver(
    agents: Map<String, *>,
    currentAgentId: () -> String,
    private val onStart: () -> Unit,
    private val currentSessionId: () -> String,
    private val setList: (List<SessionRecord>) -> Unit,
    private val setBusy: (Boolean) -> Unit,
) {
    /**
     * Volatile so a snapshot set on one thread is visible to the thread that flushes it.
     */
    @Volatile
    var pendingSave: SaveSnapshot? = null

    /**
     * One worker thread, so saves submitted here run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(SessionSaveThreadFactory())

    fun onSaveStart() = onStart()

    /** Persists the pending snapshot, if one is still waiting. */
    fun flushPending() {
        // The slot is emptied before the write, so a later flush does not persist the same
        // snapshot again.
        val snap = pendingSave ?: return
        pendingSave = null
        persist(snap)
    }

    fun persist(snap: SaveSnapshot) {
        try {
            // A snapshot without a session id falls back to the current one; if that is blank too,
            // nothing is written, though finally still clears busy.
            val sessionId = snap.sessionId.ifBlank { currentSessionId() }
            if (sessionId.isBlank()) return
            saveSessionMessages(sessionId, snap.engineSessionId, snap.msgs)
            writeCurrentSession(sessionId, snap.engineSessionId, snap.msgs)
            val history = loadSessionHistory()
            val old = history.firstOrNull { it.id == sessionId }
            // The preview is the content of the first user or agent message, cut to 60 characters;
            // messages of other types are skipped.
            val preview = snap.msgs.firstNotNullOfOrNull { previewOf(it) }?.take(60) ?: ""
            // An existing record keeps its title and position and gets a new preview, timestamp
            // and count. A new record is titled with a fixed prefix and a number one past that
            // agent's existing records; two existing gives #3.
            val record = old?.copy(preview = preview, timestamp = System.currentTimeMillis(), messageCount = snap.msgs.size)
                ?: SessionRecord(
                    sessionId, "\u4f1a\u8bdd #${history.count { it.agentName == snap.agentName } + 1}", preview,
                    System.currentTimeMillis(), snap.msgs.size, agentName = snap.agentName,
                    framework = snap.framework,
                )
            // New records go first. The 100-record cap applies only when adding, so the 101st
            // record drops the last one in the list.
            val list = if (old != null) history.map { if (it.id == sessionId) record else it } else (listOf(record) + history).take(100)
            saveSessionHistory(list)
            setList(list)
        } finally {
            // Busy is cleared on every exit, including the early return and a failing write.
            setBusy(false)
        }
    }

    private fun previewOf(m: Any): String? = when (m) {
        is app.agent.chat.UserMessage -> m.content
        is app.agent.chat.Agent -> m.content
        else -> null
    }
}
