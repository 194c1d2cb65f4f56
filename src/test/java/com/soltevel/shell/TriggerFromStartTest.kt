package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.soltevel.kernel.trigger.TriggerEngine
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A trigger added in the running app fires through the engine's poll loop into the idle agent;
 * the triggers panel of the settings sheet's agent page switches a trigger off and on and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TriggerFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-trigger.log")
    }

    @Test
    fun anAddedCronTriggerIsAnsweredOnScreen() {
        val screen = AppScreen(stub.port)

        TriggerEngine.addCron("every-minute", "* * * * *", "trigger says hi")
        try {
            assertTrue("no answer to the trigger on screen", screen.until { screen.texts().any { "You said:" in it && "trigger says hi" in it } })
        } finally {
            TriggerEngine.remove("every-minute")
        }
    }

    @Test
    fun theSettingsPanelDisablesEnablesAndDeletesATrigger() {
        TriggerEngine.addCron("nightly", "0 3 * * *", "tidy the notes")
        val screen = AppScreen(stub.port)
        // The avatar opens the settings sheet on its agent page, which holds the triggers panel.
        assertTrue(screen.view.tapText("S"))
        screen.settle(800)
        val row = { screen.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("nightly") }?.parent }
        // Clicked through their semantics: a tap by position may land before a panel above has loaded and moved them.
        val tap = { n: SemanticsNode -> n.config[SemanticsActions.OnClick].action!!() }
        val switch = { row()!!.children.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        // On in the engine and shown so by the row's switch.
        val enabled = { on: Boolean -> TriggerEngine.list().single { it.id == "nightly" }.enabled == on && switch().config[SemanticsProperties.ToggleableState] == ToggleableState(on) }

        tap(switch())
        assertTrue("not disabled", screen.until { enabled(false) })
        tap(switch())
        assertTrue("not enabled again", screen.until { enabled(true) })
        tap(row()!!.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ToggleableState) == null })
        assertTrue("not deleted", screen.until { row() == null })
        assertFalse(TriggerEngine.list().any { it.id == "nightly" })
    }
}
