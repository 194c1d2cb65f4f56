package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the screen: the swarm mode picked in the input bar's sheet runs the next task. */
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
        // The swarm's answer is joined from its subtasks' results; its thinking, folded once the answer
        // came, opens from its header and shows the subtask list.
        assertTrue("no swarm answer", screen.until { screen.texts().any { "Results of the subtasks" in it } })
        fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        val header = screen.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && "SWARM" in texts(it) && "@SolteVel" in texts(it) }.boundsInRoot
        screen.view.tap(header.center.x, header.center.y)
        assertTrue("no subtask step", screen.until { screen.texts().any { "[worker] hello swarm" in it } })
    }
}
