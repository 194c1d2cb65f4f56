package com.soltevel.shell

import com.soltevel.kernel.DataPaths
import java.io.File
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 14 from the start: with auto-translate on, a Chinese task reaches the agent in English. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AutoTranslateFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-translate.log")
    }

    @Test
    fun aChineseTaskGoesToTheAgentInEnglish() {
        val screen = AppScreen(stub.port)
        File(DataPaths.CONFIG, "translate_endpoint").writeText("http://127.0.0.1:${stub.port}")
        screen.activity.appState.value.setAutoTranslate(true) // the settings' auto-translate switch
        screen.settle(300)

        screen.send("\u4f60\u597d\u4e16\u754c")
        assertTrue("no translated task answered", screen.until { screen.texts().any { "You said: hello world" in it } })
        assertTrue("the user's own text is gone", "\u4f60\u597d\u4e16\u754c" in screen.texts())
    }
}
