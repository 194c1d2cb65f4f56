package com.soltevel.shell

import testing.startLlmStub
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.screens.ApiProvider
import app.ui.screens.PresetUpdater
import app.ui.screens.SavedProvider
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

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
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The saved provider card loads its provider into the settings, which the screen hands the agents.
        PresetUpdater(activity.appState.value, SavedProvider(ApiProvider.CUSTOM, "k", "http://127.0.0.1:$port", "stub-chat", ""), 1).invoke()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(view, 3500)

        send(view, "hello from start")
        assertTrue("no answer on screen", until(view) { texts(view).any { "You said:" in it && "hello from start" in it } })

        send(view, "!echo hi\n")
        assertTrue("no command result on screen", until(view) { texts(view).any { it.trim() == "hi" } })
    }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    private fun texts(view: ComposeView) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the input field, types [text] and, unless it ends in Enter (which sends), taps the send button beside it. */
    private fun send(view: ComposeView, text: String) {
        val field = nodes(view).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        view.tap(field.center.x, field.center.y)
        settle(view, 300)
        view.type(text)
        settle(view, 300)
        if (text.endsWith("\n")) return
        val button = nodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { it.boundsInRoot }.filter { it.left >= field.right && it.center.y in field.top..field.bottom }.minBy { it.left }
        view.tap(button.center.x, button.center.y)
    }

    private fun until(view: ComposeView, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            settle(view, 200)
            if (check()) return true
        }
        return false
    }

    private fun settle(view: ComposeView, ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper()
            view.png()
            Thread.sleep(40)
        } while (System.currentTimeMillis() < end)
    }
}
