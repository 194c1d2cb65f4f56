package com.soltevel.shell

import testing.AppScreen
import testing.startLlmStub
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 10 and 11 from the start: a task and a `!` command typed into the input bar of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ChatFromStartTest {
    companion object {
        private lateinit var server: Process
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startStub() {
            startLlmStub("target/llm-stub-chat.log").let { port = it.first; server = it.second }
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            server.destroy()
            server.waitFor()
        }
    }

    @Test
    fun aTaskIsAnsweredAndACommandRuns() {
        val screen = AppScreen(port)

        screen.send("hello from start")
        assertTrue("no answer on screen", screen.until { screen.texts().any { "You said:" in it && "hello from start" in it } })

        screen.send("!echo hi\n")
        assertTrue("no command result on screen", screen.until { screen.texts().any { it.trim() == "hi" } })
    }
}
