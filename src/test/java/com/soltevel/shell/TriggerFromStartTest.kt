package com.soltevel.shell

import com.soltevel.kernel.trigger.TriggerEngine
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 18 from the start: a trigger added in the running app fires through the engine's poll loop into the idle agent. */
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
}
