package com.soltevel.kernel.session

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What happened to a session's run that the UI should tell the user about (interruptions, recoveries). */
object SessionEventBus {
    enum class EventKind {
        RUN_INTERRUPTED,
        LLM_CALL_ERROR,
        SESSION_RECOVERED,
        TOOL_CRASH_RECOVERED,
        TURN_ABORTED,
        CONTINUATION_CREATED,
    }

    data class SessionEvent(
        val kind: EventKind,
        val sessionId: String,
        val roundId: Long,
        val summary: String,
        val payload: Map<String, String> = emptyMap(),
        val ts: Long = System.currentTimeMillis(),
    )

    private val _events = MutableSharedFlow<SessionEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<SessionEvent> = _events.asSharedFlow()

    /** Sends the event to the collectors and, when given, writes it to the session's [SessionEventLog]. */
    fun publish(event: SessionEvent, log: SessionEventLog? = null) {
        log?.append(event)
        _events.tryEmit(event)
    }
}
