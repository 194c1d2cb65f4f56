/*
 * Saves and restores chat sessions as JSON: the session list, one file of messages per session,
 * and the current session kept for the next start. Each TimedOperation goes to disk through
 * toMessageData as a MessageData tagged with a type string, and comes back through
 * fromMessageData, which switches on that string. loadCurrentSession gives the current file's
 * messages and loadConversationMeta its ids; prepareRestoredMessages then stops anything left
 * running and reports whether something was.
 */
package app.session

import app.agent.chat.Agent
import app.agent.chat.AgentStep
import app.agent.chat.AgentTrace
import app.agent.chat.AgentWithTrace
import app.agent.chat.CommandResult
import app.agent.chat.FinalAnswer
import app.agent.chat.ProcessStep
import app.agent.chat.ProcessTool
import app.agent.chat.SystemMessage
import app.agent.chat.ThinkingProcess
import app.agent.chat.TimedOperation
import app.agent.chat.UserMessage
import app.ui.screens.CurrentSession
import app.ui.screens.MessageData
import app.ui.screens.NoCurrentSession
import app.ui.screens.ProcessStepData
import app.ui.screens.ProcessToolData
import app.ui.screens.RestoredCurrentSession
import app.ui.screens.SessionPersistenceData
import app.ui.screens.SessionRecord
import app.ui.screens.StaleCurrentSession
import app.ui.screens.TraceData
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.session.AttachmentData
import com.soltevel.kernel.session.Message
import java.io.File
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Session files under DataPaths.BASE: session_history.json (the records), sessions/<id>.json and
 * current_session.json (a SessionPersistenceData each).
 */
private val sessionJson = Json { ignoreUnknownKeys = true }

/**
 * Getters, so each use builds the path from DataPaths.BASE as it is at that moment.
 */
private val historyFile: File get() = File(DataPaths.BASE, "session_history.json")
private val currentFile: File get() = File(DataPaths.BASE, "current_session.json")

/**
 * removeOrphanRecords looks for the same "<id>.json" name, in the folder it is given.
 */
fun sessionFile(sessionId: String): File = File(File(DataPaths.BASE, "sessions"), "$sessionId.json")

fun saveSessionHistory(list: List<SessionRecord>) {
    // Creates the folder first so a save works before it exists.
    historyFile.parentFile?.mkdirs()
    historyFile.writeText(sessionJson.encodeToString(ListSerializer(SessionRecord.serializer()), list))
}

fun loadSessionHistory(): List<SessionRecord> {
    // A missing or blank file gives an empty list; malformed JSON throws to the caller.
    val text = historyFile.takeIf { it.exists() }?.readText() ?: return emptyList()
    if (text.isBlank()) return emptyList()
    return sessionJson.decodeFromString(ListSerializer(SessionRecord.serializer()), text)
}

/** Keeps the records whose message file exists, and the current session's record. */
fun removeOrphanRecords(list: List<SessionRecord>, sessionsDir: File, currentId: String): List<SessionRecord> =
    list.filter { it.id == currentId || File(sessionsDir, "${it.id}.json").exists() }

/** Keeps the first record of each id; returns the kept list and how many were dropped. */
fun dedupeSessionRecords(list: List<SessionRecord>): Pair<List<SessionRecord>, Int> {
    // distinctBy keeps the first of each id, e.g. ids a, b, a give [a, b] and 1 dropped.
    val kept = list.distinctBy { it.id }
    return kept to (list.size - kept.size)
}

/**
 * Operations that toMessageData maps to null are left out of the saved file.
 */
private fun encodeSession(sessionId: String, engineSessionId: String, messages: List<TimedOperation>): String =
    sessionJson.encodeToString(
        SessionPersistenceData.serializer(),
        SessionPersistenceData(sessionId, engineSessionId, messages.mapNotNull { toMessageData(it) }),
    )

fun saveSessionMessages(sessionId: String, engineSessionId: String, messages: List<TimedOperation>) {
    // Session files and the current file hold the same SessionPersistenceData shape, so
    // parseMessages reads either.
    sessionFile(sessionId).apply { parentFile?.mkdirs() }.writeText(encodeSession(sessionId, engineSessionId, messages))
}

/** Writes current_session.json, which the next start restores. */
fun writeCurrentSession(sessionId: String, engineSessionId: String, messages: List<TimedOperation>) {
    currentFile.apply { parentFile?.mkdirs() }.writeText(encodeSession(sessionId, engineSessionId, messages))
}

/** The messages of a session file's text. */
fun parseMessages(text: String): List<TimedOperation> =
    sessionJson.decodeFromString(SessionPersistenceData.serializer(), text).messages.map { fromMessageData(it) }

fun loadCurrentSession(): CurrentSession {
    // No file means nothing to restore; a file that fails to parse or holds no messages is
    // reported as stale instead.
    if (!currentFile.exists()) return NoCurrentSession
    val data = try {
        sessionJson.decodeFromString(SessionPersistenceData.serializer(), currentFile.readText())
    } catch (e: Exception) {
        return StaleCurrentSession
    }
    if (data.messages.isEmpty()) return StaleCurrentSession
    // A blank saved session id is passed on as null.
    return RestoredCurrentSession(data.messages.map { fromMessageData(it) }, data.sessionId.ifBlank { null })
}

/** The saved engine conversation id (null when none) and the saved session id. */
fun loadConversationMeta(): Pair<String?, String?> {
    // A missing file lands here too, since readText throws, so it gives null to null.
    val data = try {
        sessionJson.decodeFromString(SessionPersistenceData.serializer(), currentFile.readText())
    } catch (e: Exception) {
        return null to null
    }
    // Blank ids are returned as null, the engine id first.
    return data.engineSessionId.ifBlank { null } to data.sessionId.ifBlank { null }
}

/**
 * Messages to show after a restart, with nothing left running, and whether the last run was cut
 * off while it ran (so the engine may resume it).
 */
fun prepareRestoredMessages(messages: List<TimedOperation>): Pair<List<TimedOperation>, Boolean> {
    var interrupted = false
    // Messages keep their order and count; only the four kinds that carry isRunning are copied.
    val shown = messages.map { m ->
        when {
            // A running message is stopped and marks the run interrupted, e.g. a list ending in a
            // running FinalAnswer comes back with it stopped and true.
            m is AgentStep && m.isRunning -> m.copy(isRunning = false).also { interrupted = true }
            m is AgentWithTrace && m.isRunning -> m.copy(isRunning = false).also { interrupted = true }
            m is FinalAnswer && m.isRunning -> m.copy(isRunning = false).also { interrupted = true }
            m is ThinkingProcess && m.isRunning -> m.copy(isRunning = false).also { interrupted = true }
            else -> m
        }
    }
    return shown to interrupted
}

/** The user and assistant turns of the messages, as the engine's session history. */
fun toConversationHistory(messages: List<TimedOperation>): List<Message> = messages.mapNotNull { m ->
    when (m) {
        is UserMessage -> Message("user", m.content)
        is Agent -> Message("assistant", m.content)
        is FinalAnswer -> Message("assistant", m.content)
        is AgentWithTrace -> Message("assistant", m.finalContent)
        else -> null
    }
}

/**
 * Null actions and observations are saved as "", so they come back as "", not null.
 * ThinkingProcess saves empty text, as its content lives in steps; kinds not handled here return
 * null and are not saved.
 */
fun toMessageData(m: TimedOperation): MessageData? = when (m) {
    is UserMessage -> MessageData("user", m.content, attachments = m.attachments.filterIsInstance<AttachmentData>())
    is SystemMessage -> MessageData("system", m.content)
    is Agent -> MessageData("agent", m.content, m.executionMode, m.agentRef)
    is AgentStep -> MessageData(
        "step", m.content, m.executionMode, m.agentRef, step = m.step, thought = m.thought,
        action = m.action ?: "", isFinal = m.isFinal, isRunning = m.isRunning,
    )
    is AgentWithTrace -> MessageData(
        "trace", m.finalContent, m.executionMode, m.agentRef, isRunning = m.isRunning,
        traces = m.traces.map { TraceData(it.step, it.thought, it.action ?: "", it.observation ?: "") },
    )
    is CommandResult -> MessageData("command", m.content, isError = m.isError)
    is FinalAnswer -> MessageData("final", m.content, m.executionMode, m.agentRef, isRunning = m.isRunning)
    is ThinkingProcess -> MessageData(
        "thinking", "", m.executionMode, m.agentRef, isRunning = m.isRunning, collapsed = m.collapsed,
        steps = m.steps.map { s ->
            ProcessStepData(s.thought, s.tools.map { ProcessToolData(it.command, it.actionInput, it.observation, it.isError) })
        },
    )
    else -> null
}

/**
 * An unknown type string restores as a SystemMessage with the saved text, and every restored
 * ProcessStep gets 0 as its first argument, since the saved step data holds no such value.
 */
fun fromMessageData(d: MessageData): TimedOperation = when (d.type) {
    "user" -> UserMessage(d.text, d.attachments)
    "agent" -> Agent(d.text, d.executionMode, d.agentRef)
    "step" -> AgentStep(d.step, d.thought, d.action, d.text, d.isRunning, d.isFinal, d.executionMode, d.agentRef)
    "trace" -> AgentWithTrace(
        d.text, d.traces.mapTo(ArrayList()) { AgentTrace(it.step, it.thought, it.action, it.observation) },
        d.isRunning, d.executionMode, d.agentRef,
    )
    "command" -> CommandResult(d.text, d.isError)
    "final" -> FinalAnswer(d.text, d.isRunning, d.executionMode, d.agentRef)
    "thinking" -> ThinkingProcess(
        d.steps.map { s -> ProcessStep(0, s.thought, s.tools.map { ProcessTool(it.command, it.actionInput, it.observation, it.isError) }) },
        d.isRunning, d.collapsed, d.executionMode, d.agentRef,
    )
    else -> SystemMessage(d.text)
}
