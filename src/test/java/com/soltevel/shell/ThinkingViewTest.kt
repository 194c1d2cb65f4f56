/*
 * Points the app at the stub's thinking model, sends one message, opens the answer's thinking and
 * checks that the streamed reasoning shows up as one whole text. Settings are changed through
 * PresetUpdater and then handed to the view model with `updateConfig`.
 */
package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.ui.screens.AgentViewModel2
import app.ui.screens.ApiProvider
import app.ui.screens.PresetUpdater
import app.ui.screens.SavedProvider
import testing.AppScreen
import testing.LlmStubRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A thinking model's reasoning, streamed in pieces, shows as one step of the answer's thinking. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ThinkingViewTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-think.log")
    }

    @Test
    fun theReasoningIsOneStep() {
        val screen = AppScreen(stub.port)
        // The model picked in the settings reaches the agents when the settings close.
        val settings = screen.activity.appState.value
        // Saves a custom provider that targets the stub's port and the model "stub-think".
        PresetUpdater(settings, SavedProvider(ApiProvider.CUSTOM, "k", "http://127.0.0.1:${stub.port}", "stub-think", ""), 1).invoke()
        ViewModelProvider.create(screen.activity)[AgentViewModel2::class].updateConfig(settings.state.value)

        screen.send("hello think")
        assertTrue("no answer", screen.until { "You said: hello think" in screen.texts() })
        // Collects the text of a node and of all nodes below it, since a header's label may sit in
        // a child node.
        fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        // The thinking header is the first clickable node whose subtree contains "REACT"; its
        // centre is tapped to expand it.
        val header = screen.nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && "REACT" in texts(it) }.boundsInRoot
        screen.view.tap(header.center.x, header.center.y)
        val note = "The request holds 2 messages; the last user message has 11 characters."
        // The note must be one screen text. "hello think" has 11 characters, and the request holds
        // 2 messages. If the pieces were shown as separate steps, no single text would equal it.
        assertTrue("the reasoning is not one step", screen.until { note in screen.texts() })
    }
}
