package com.soltevel.shell

import testing.startLlmStub
import android.content.Intent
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/** Job 12 from the start: an answer naming a saved file shows it as a card, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AttachmentFromAnswerTest {
    companion object {
        private lateinit var server: Process
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startStub() {
            startLlmStub("target/llm-stub-attach.log").let { port = it.first; server = it.second }
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            server.destroy()
            server.waitFor()
        }
    }

    @Test
    fun aSavedFileInTheAnswerOpensFromItsCard() {
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PresetUpdater(activity.appState.value, SavedProvider(ApiProvider.CUSTOM, "k", "http://127.0.0.1:$port", "stub-chat", ""), 1).invoke()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(view, 3500)
        val file = File(activity.filesDir, "report.txt").apply { writeText("done") }

        // The stand-in asks for the command; its output becomes the final answer.
        send(view, "run: echo saved to ${file.path}")
        assertTrue("no attachment card", until(view) { nodes(view).any { card(it) } })

        val bounds = nodes(view).first { card(it) }.boundsInRoot
        view.tap(bounds.center.x, bounds.center.y)
        settle(view, 300)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(file.path, started.data?.path)
        assertEquals("text/plain", started.type)
    }

    private fun card(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null &&
        (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "report.txt" } }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    private fun texts(view: ComposeView) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun send(view: ComposeView, text: String) {
        val field = nodes(view).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        view.tap(field.center.x, field.center.y)
        settle(view, 300)
        view.type(text + "\n")
        settle(view, 300)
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
