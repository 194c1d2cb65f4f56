package com.soltevel.shell

import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 10 through the screen: the swarm mode picked in the input bar's sheet runs the next task. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChatModeFromSheetTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-mode.log")
    }

    @Test
    fun aTaskSentInSwarmModeRunsAsASwarm() {
        val screen = AppScreen(stub.port)
        screen.tapInSheet("\u706b\u79cd")
        assertTrue("no swarm chip", screen.until { "SWARM" in screen.texts() })

        screen.send("hello swarm")
        // The swarm's subtask list shows as a step, and its answer is joined from the subtasks' results.
        assertTrue("no subtask step", screen.until { screen.texts().any { it.startsWith("1. [worker] hello swarm") } })
        assertTrue("no swarm answer", screen.until { screen.texts().any { "Results of the subtasks" in it } })
    }
}
