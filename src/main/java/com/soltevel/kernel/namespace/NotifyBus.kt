/*
 * Broadcasts banner and message notifications to every current collector through one shared flow.
 */
package com.soltevel.kernel.namespace

import app.cli.commands.EventType
import app.cli.commands.LogLevel
import app.cli.commands.NotifyEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

object NotifyBus {
    private val eventFlow = MutableSharedFlow<NotifyEvent>(extraBufferCapacity = 64)
    private val eventStream: SharedFlow<NotifyEvent> = eventFlow.asSharedFlow()

    val events: SharedFlow<NotifyEvent>
        get() = eventStream

    fun banner(text: String, level: LogLevel = LogLevel.INFO) {
        // tryEmit never suspends. With no replay, an event sent while no one collects is dropped,
        // and an event sent when the 64-slot buffer is full is not delivered.
        eventFlow.tryEmit(NotifyEvent(EventType.BANNER, text, level))
    }

    fun message(text: String) {
        eventFlow.tryEmit(NotifyEvent(EventType.MESSAGE, text))
    }

    val subscriptionCount: StateFlow<Int> = eventFlow.subscriptionCount
}
