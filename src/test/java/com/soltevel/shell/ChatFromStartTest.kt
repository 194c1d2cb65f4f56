package com.soltevel.shell

import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 10 and 11 from the start: a task and a `!` command typed into the input bar of MainActivity. */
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
        assertTrue("no command result on screen", screen.until { screen.texts().any { it.trim() == "hi" } })
    }
}
