/*
 * Holds the agent screen's session list and its busy and online flags, and turns the current
 * agent's message history into saved session records. A SessionSaver is built with callbacks that
 * set busy and replace the session list, and its executor is also used for message writes here.
 * createSession archives the current agent's non-system messages under currentSessionId, or under
 * a new id, and then clears the agent's state. persistCurrentSession hands a snapshot to the saver
 * instead. currentSessionId is shared mutable state that the saver reads through a lambda at call
 * time.
 */
package app.ui.screens

import app.agent.chat.Agent
import app.agent.chat.AgentConfig
import app.agent.chat.SystemMessage
import app.agent.chat.TimedOperation
import app.agent.chat.UserMessage
import app.session.saveSessionHistory
import app.session.saveSessionMessages
import com.soltevel.kernel.KernelLog
import java.util.concurrent.RejectedExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * currentAgentId is called again at each use, so an agent switch made inside beforeNewSession is
 * seen by the rest of createSession.
 */
class AgentViewModel(
    val agents: MutableMap<String, AgentConfig>,
    scope: CoroutineScope,
    val currentAgentId: () -> String,
    val onSelectionChanged: () -> Unit,
    val beforeNewSession: () -> Unit,
    val saverCallback: () -> Unit,
) {
    private val _sessions = MutableStateFlow<List<SessionRecord>>(emptyList())
    val sessions: StateFlow<List<SessionRecord>> = _sessions.asStateFlow()
    /**
     * Exposes the mutable flow itself, so callers can replace the list without it passing through
     * saveSessionHistory.
     */
    val sessionsState: MutableStateFlow<List<SessionRecord>> get() = _sessions

    /**
     * Empty means the open conversation has no record yet; createSession then assigns an id of the
     * form sess_ plus the current time in milliseconds.
     */
    @JvmField var currentSessionId: String = ""

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _online = MutableStateFlow(true)
    val online: StateFlow<Boolean> = _online.asStateFlow()

    /**
     * The saver receives lambdas that set busy to true, read currentSessionId when called, replace
     * the session list and set busy, so it updates this model's flows without holding them.
     */
    val saver = SessionSaver(
        agents,
        currentAgentId,
        { _busy.value = true },
        { currentSessionId },
        { list: List<SessionRecord> -> _sessions.value = list },
        { isBusy: Boolean -> _busy.value = isBusy },
    )

    /**
     * False when busy and the session is compacted, or when online and the session is archived;
     * for example, busy with a compacted record gives false, and not busy with an unarchived
     * record gives true.
     */
    fun isActionable(s: SessionRecord): Boolean =
        !(_busy.value && s.compacted) && !(_online.value && s.archived)

    /** Archives the current agent's messages as a session record, then starts a new conversation. */
    fun createSession() {
        // Runs before the messages are read, so anything it changes is reflected in what is
        // archived.
        beforeNewSession()
        val agent = agents[currentAgentId()]
        // A missing agent or a null state gives an empty list; system messages are dropped, so a
        // chat holding only system messages creates no record.
        val msgs = (agent?.state?.value as List<*>? ?: emptyList<Any>()).filterIsInstance<TimedOperation>().filter { it !is SystemMessage }
        if (msgs.isNotEmpty()) {
            // Numbering counts this agent's existing records; with two already saved, a new record
            // gets the title 会话 #3, unless a record for currentSessionId exists, whose title is
            // kept.
            val idx = _sessions.value.count { it.agentName == currentAgentId() } + 1
            val title = _sessions.value.firstOrNull { it.id == currentSessionId }?.title ?: "会话 #$idx"
            // The preview comes from the first message only when it is an Agent or UserMessage,
            // cut to 60 characters; any other type gives an empty preview.
            val preview = when (val first = msgs.firstOrNull()) {
                is Agent -> first.content.take(60)
                is UserMessage -> first.content.take(60)
                else -> ""
            }
            val selectedAgentId = currentAgentId()
            // Reusing an existing id makes a repeated archive replace its record instead of adding
            // a second one.
            val sessionId = currentSessionId.ifBlank { "sess_${System.currentTimeMillis()}" }
            persistMessages(sessionId, msgs)
            currentSessionId = sessionId
            val record = SessionRecord(
                id = sessionId, title = title,
                preview = preview,
                timestamp = System.currentTimeMillis(),
                messageCount = msgs.size, agentName = selectedAgentId,
                framework = agents[selectedAgentId]?.framework
            )
            // The new record goes first, any older record with the same id is removed, and the
            // list is capped at 100, so with 100 records and a new id the last one falls off.
            val newList = (listOf(record) + _sessions.value.filter { it.id != sessionId }).take(100)
            _sessions.value = newList
            saveSessionHistory(newList)
        }
        // Start a new engine conversation for the current agent
        agents[currentAgentId()]?.engine?.newConversation()
        // 新聊天始终清空当前 Agent 状态（即使无消息）
        currentSessionId = ""
        // The state is reset even when nothing was archived, so a new chat always starts empty.
        agents[currentAgentId()]?.let { a ->
            (a.state as MutableStateFlow<List<TimedOperation>>?)?.value = emptyList()
        }
    }

    /** Saves the current agent's messages in the background, or directly if the executor rejects the task. */
    fun persistCurrentSession() {
        try {
            // Returns silently when there is no agent; a null state or engine throws and ends in
            // the log below.
            val a = agents[currentAgentId()] ?: return
            val msgs = (a.state!!.value as List<*>).filterIsInstance<TimedOperation>().filter { it !is SystemMessage }
            if (msgs.isEmpty()) return
            val conversationId = a.engine!!.sessionId
            // onSaveStart runs before the snapshot is queued, so the saver is told of the save
            // before flushPending can run.
            saver.onSaveStart()
            val snap = SaveSnapshot(
                msgs = msgs,
                engineSessionId = conversationId,
                sessionId = currentSessionId,
                agentName = currentAgentId(),
                framework = a.framework,
            )
            // The snapshot is parked in pendingSave, and the queued task calls flushPending rather
            // than receiving the snapshot directly.
            saver.pendingSave = snap
            try {
                saver.executor.execute { saver.flushPending() }
            } catch (e: RejectedExecutionException) {
                // If the executor rejects the task, the pending slot is cleared and the snapshot
                // is persisted on the calling thread instead.
                saver.pendingSave = null
                saver.persist(snap)
            }
        } catch (e: Exception) {
            // Every exception in this method, including from the state and engine lookups, ends
            // here as a warning.
            KernelLog.w("AgentVM", "saveCurrentSession: ${e.message}")
        }
    }

    /** Gives a session record a new title (the history sidebar's rename) and saves the list. */
    fun renameSession(id: String, title: String) {
        // Titles are trimmed; an unknown id changes no record, but the list is still saved.
        _sessions.value = _sessions.value.map { if (it.id == id) it.copy(title = title.trim()) else it }
        saveSessionHistory(_sessions.value)
    }

    fun persistMessages(sessionId: String, list: List<TimedOperation>) {
        val clean = list.filter { it !is SystemMessage }
        if (clean.isEmpty()) return
        // The engine session id is taken from the agent current at call time, not from the
        // sessionId argument; with no agent or engine it is "".
        val engineSessionId = agents[currentAgentId()]?.engine?.sessionId ?: ""
        try {
            saver.executor.execute { saveSessionMessages(sessionId, engineSessionId, clean) }
        } catch (e: RejectedExecutionException) {
            // executor rejected, dropping save
        }
    }
}
