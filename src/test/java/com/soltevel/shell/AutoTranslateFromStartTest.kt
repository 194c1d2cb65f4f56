package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soltevel.kernel.DataPaths
import java.io.File
import kotlin.math.abs
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With auto-translate on, a Chinese task reaches the agent in English and its reply comes back in Chinese. */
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
        // The avatar opens the settings; the first page holds the auto-translate switch beside its title.
        screen.view.tap(75f, 60f)
        screen.settle(800)
        val title = screen.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("Auto-translate") } }.boundsInRoot
        val switch = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .map { it.boundsInRoot }.minBy { abs(it.center.y - title.center.y) }
        screen.view.tap(switch.center.x, switch.center.y)
        assertTrue("auto-translate stays off", screen.until { screen.activity.appState.value.state.value.autoTranslate })
        assertTrue(screen.view.tapText("Close"))
        screen.settle(600)

        screen.send("\u4f60\u597d\u4e16\u754c")
        // The agent got the task in English, and its reply comes back in Chinese.
        assertTrue("no translated answer", screen.until { "You said: \u4f60\u597d \u4e16\u754c" in screen.texts() })
        assertTrue("the user's own text is gone", "\u4f60\u597d\u4e16\u754c" in screen.texts())
    }
}
