package com.soltevel.shell

import testing.startLlmStub
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.agent.chat.UserMessage
import app.ui.screens.AgentViewModel2
import app.ui.screens.ApiProvider
import app.ui.screens.PresetUpdater
import app.ui.screens.SavedProvider
import app.ui.screens.SelectHandler
import app.ui.screens.SessionActionHandler
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Job 15 from the start: two conversations, a switch back to the first, and a delete, through the app's own handlers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SessionsFromStartTest {
    companion object {
        private lateinit var server: Process
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun startStub() {
            startLlmStub("target/llm-stub-sessions.log").let { port = it.first; server = it.second }
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            server.destroy()
            server.waitFor()
        }
    }

    @Test
    fun newConversationSwitchBackAndDelete() {
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PresetUpdater(activity.appState.value, SavedProvider(ApiProvider.CUSTOM, "k", "http://127.0.0.1:$port", "stub-chat", ""), 1).invoke()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(view, 3500)
        val vm = ViewModelProvider.create(activity)[AgentViewModel2::class]
        val store = vm.sessionStore
        fun shown() = store.agents[vm.currentAgent]!!.state!!.value as List<*>
        fun files() = File(DataPaths.BASE, "sessions").list().orEmpty().toSet()

        send(view, "first topic")
        assertTrue("no first answer", until(view) { texts(view).any { "You said:" in it && "first topic" in it } })
        vm.startNewSession() // the header's new-conversation button
        send(view, "second topic")
        assertTrue("no second answer", until(view) { texts(view).any { "You said:" in it && "second topic" in it } })
        vm.startNewSession()
        store.saver.executor.submit {}.get()

        val (second, first) = store.sessions.value
        assertEquals(setOf("${first.id}.json", "${second.id}.json"), files() intersect setOf("${first.id}.json", "${second.id}.json"))
        assertTrue(shown().isEmpty())

        SelectHandler(vm, {}, 1)(first) // a tap on the first session in the drawer
        assertEquals("first topic", (shown().first() as UserMessage).content)

        SessionActionHandler(vm, 2)(second.id) // the drawer's delete
        assertEquals(listOf(first.id), store.sessions.value.map { it.id })
        assertFalse("${second.id}.json" in files())
    }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    private fun texts(view: ComposeView) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun send(view: ComposeView, text: String) {
        val field = nodes(view).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        view.tap(field.center.x, field.center.y)
        settle(view, 300)
        view.type(text)
        settle(view, 300)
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
