/*
 * Drives the running app against a stubbed model whose answers contain "You said:" and the prompt,
 * which each test waits for on screen. The first test saves one conversation through the autosave
 * timer, then starts more conversations with the view model's new-session call. It checks the
 * session store and the session files, switches back through the drawer's select handler and
 * deletes through its action handler. The second test works the drawer by taps: it opens History,
 * expands the agent's group, archives the row, and reads the saved history back.
 */
package com.soltevel.shell

import testing.AppScreen
import testing.LlmStubRule
import androidx.lifecycle.ViewModelProvider
import app.agent.chat.UserMessage
import app.ui.screens.AgentViewModel2
import app.ui.screens.SelectHandler
import app.ui.screens.SessionActionHandler
import app.session.loadSessionHistory
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Two conversations (the first saved by the autosave timer under the id it got with its
 * first task), a switch back to the first, and a delete, through the app's own handlers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SessionsFromStartTest {
    /**
     * A class rule, so one stub server and one log file serve every test here; each test builds
     * its own AppScreen on the stub's port.
     */
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-sessions.log")
    }

    @Test
    fun newConversationSwitchBackAndDelete() {
        val screen = AppScreen(stub.port)
        val activity = screen.activity
        val vm = ViewModelProvider.create(activity)[AgentViewModel2::class]
        val store = vm.sessionStore
        // Reads the message list of the view model's current agent; the `!!` make the test fail if
        // that agent has no entry or no state.
        fun shown() = store.agents[vm.currentAgent]!!.state!!.value as List<*>
        // Lists names in the sessions folder; a missing folder gives an empty set instead of null.
        fun files() = File(DataPaths.BASE, "sessions").list().orEmpty().toSet()

        screen.send("first topic")
        assertTrue("no first answer", screen.until { screen.texts().any { "You said:" in it && "first topic" in it } })
        // Moves the main looper's clock on by 30 seconds so the autosave timer fires; without it
        // the first session would not be saved yet.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS) // the autosave timer
        // Waits for an empty task on the saver's executor, so the file checks run only after that
        // executor has reached it.
        store.saver.executor.submit {}.get()
        // `single()` fails unless exactly one session has been saved by now, and that session's id
        // is the one compared below.
        val saved = loadSessionHistory().single()
        assertTrue("answer not saved", "You said:" in File(DataPaths.BASE, "sessions/${saved.id}.json").readText())
        vm.startNewSession() // the header's new-conversation button
        screen.send("second topic")
        assertTrue("no second answer", screen.until { screen.texts().any { "You said:" in it && "second topic" in it } })
        // The second new session stores the second conversation as well; the next line waits for
        // its save the same way.
        vm.startNewSession()
        store.saver.executor.submit {}.get()

        val (second, first) = store.sessions.value
        assertEquals(listOf(second.id, saved.id), store.sessions.value.map { it.id })
        // Intersecting with the two expected names ignores any other files in the folder, so it
        // only proves both session files exist.
        assertEquals(setOf("${first.id}.json", "${second.id}.json"), files() intersect setOf("${first.id}.json", "${second.id}.json"))
        // The session just started is current and empty.
        assertTrue(shown().isEmpty())

        SelectHandler(vm, {}, 1)(first) // a tap on the first session in the drawer
        // Selecting restores the first conversation, whose first message is the user's "first
        // topic".
        assertEquals("first topic", (shown().first() as UserMessage).content)

        SessionActionHandler(vm, 2)(second.id) // the drawer's delete
        // Deleting drops the session from the store and its file from disk.
        assertEquals(listOf(first.id), store.sessions.value.map { it.id })
        assertFalse("${second.id}.json" in files())
    }

    /** The drawer lists the conversation under its agent until its archive icon is tapped; the archive is saved. */
    @Test
    fun archiveHidesTheConversationFromTheDrawerAndIsSaved() {
        val screen = AppScreen(stub.port)
        val vm = ViewModelProvider.create(screen.activity)[AgentViewModel2::class]
        screen.send("old topic")
        assertTrue("no answer", screen.until { screen.texts().any { "You said:" in it && "old topic" in it } })
        vm.startNewSession()
        // Finds the node whose content description is exactly "History"; tapping its centre opens
        // the drawer.
        val history = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("History") }.boundsInRoot
        screen.view.tap(history.center.x, history.center.y)
        // Keeps the screen texts from "New session" onward, so the chat's texts above the drawer
        // do not count.
        fun drawer() = screen.texts().dropWhile { it != "New session" }
        assertTrue(screen.until { drawer() == listOf("New session", "SolteVel", "1") })

        // Takes the last node whose text contains "SolteVel" and taps its centre to open that
        // group.
        val group = screen.nodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "SolteVel" } }.boundsInRoot
        screen.view.tap(group.center.x, group.center.y) // opens the agent's group
        assertTrue(screen.until { "old topic" in screen.texts() })
        // Lets the opened group finish settling before the archive label is looked up.
        screen.settle(500)
        assertTrue(screen.view.tapText("\u5f52\u6863")) // the row's archive
        // After archiving, the group's count drops from "1" to "0" and a further line appears in
        // its place.
        assertTrue(screen.until { drawer() == listOf("New session", "SolteVel", "0", "\u6682\u65e0\u4f1a\u8bdd") })
        val saved = loadSessionHistory().single()
        assertTrue(saved.archived)
        assertEquals("\u5df2\u538b\u7f29: old topic", saved.compactedSummary)
    }
}
