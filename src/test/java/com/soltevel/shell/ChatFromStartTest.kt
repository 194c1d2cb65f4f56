/*
 * Two tests drive the input bar through `AppScreen` against an LLM stub. The first sends a task
 * and a `!` shell command, then waits for each result to appear on screen. The second marks the
 * current session busy by writing its `isBusy` flow, sends a task, clears the flag and sends
 * another. It then expects the first task to get a final answer and to appear exactly once as a
 * user message.
 */
package com.soltevel.shell

import androidx.lifecycle.ViewModelProvider
import app.agent.chat.FinalAnswer
import app.agent.chat.UserMessage
import app.agent.chat.queue
import app.ui.screens.AgentViewModel2
import kotlinx.coroutines.flow.MutableStateFlow
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task and a `!` command typed into the input bar of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChatFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-chat.log")
    }

    @Test
    fun aTaskIsAnsweredAndACommandRuns() {
        val screen = AppScreen(stub.port)

        screen.send("hello from start")
        assertTrue("no answer on screen", screen.until { screen.texts().any { "You said:" in it && "hello from start" in it } })

        screen.send("!echo hi\n")
        // Trimming lets the command's trailing newline still match `hi`.
        assertTrue("no command result on screen", screen.until { screen.texts().any { it.trim() == "hi" } })
    }

    @Test
    fun aTaskSentWhileBusyShowsOnceAndRunsAfterTheNext() {
        val screen = AppScreen(stub.port)
        // `ViewModelProvider` on the activity returns the activity-scoped `AgentViewModel2`, so
        // `session` is the one the screen drives.
        val agents = ViewModelProvider.create(screen.activity)[AgentViewModel2::class]
        val session = agents.sessions[agents.currentAgent]!!
        // The cast fails with `ClassCastException` if `isBusy` is not a `MutableStateFlow`.
        val busy = session.isBusy as MutableStateFlow<Boolean>
        busy.value = true
        screen.send("queued task")
        busy.value = false
        // The next task, once answered, sends the queued one again.
        screen.send("next task")
        assertTrue("queued task not run", screen.until { session.queue.value.any { it is FinalAnswer && "queued task" in it.content } })
        // Exactly one is required, so the task must not be recorded again when it is re-sent.
        assertEquals(1, session.queue.value.count { it is UserMessage && it.content == "queued task" })
    }
}
