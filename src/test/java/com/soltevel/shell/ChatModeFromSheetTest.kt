package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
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
        val clickable = { screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot } }

        // The plus left of the input field opens the sheet; the mode's button sits above its label.
        val field = screen.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        val plus = clickable().filter { it.right <= field.left && it.center.y in field.top..field.bottom }.maxBy { it.left }
        screen.view.tap(plus.center.x, plus.center.y)
        val label = { screen.nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "\u706b\u79cd" } }?.boundsInRoot }
        // The sheet slides in from below the screen; its buttons take taps once it is up.
        assertTrue("no sheet", screen.until { (label()?.bottom ?: Float.MAX_VALUE) < screen.view.height })
        screen.settle(500)
        val button = clickable().filter { label()!!.center.x in it.left..it.right && it.bottom <= label()!!.top + 1 }.maxBy { it.bottom }
        screen.view.tap(button.center.x, button.center.y)
        assertTrue("no swarm chip", screen.until { "SWARM" in screen.texts() })

        screen.send("hello swarm")
        // The swarm's subtask list shows as a step, and its answer is joined from the subtasks' results.
        assertTrue("no subtask step", screen.until { screen.texts().any { it.startsWith("1. [worker] hello swarm") } })
        assertTrue("no swarm answer", screen.until { screen.texts().any { "Results of the subtasks" in it } })
    }
}
