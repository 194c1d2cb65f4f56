/*
 * Saves a view model's current session into a temporary data directory. It reads the session back
 * through the loaders a new start uses: the current session, its session file and the history
 * list. A rename afterwards shows up in the history on disk.
 */
package app.session

import app.agent.chat.Agent
import app.agent.chat.AgentConfig
import app.agent.chat.TimedOperation
import app.agent.chat.UserMessage
import app.ui.screens.AgentViewModel
import app.ui.screens.RestoredCurrentSession
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionPersistenceTest {

    @Test
    fun savedSessionIsRestoredAfterRestartAndRenamedInHistory() {
        DataPaths.init(Files.createTempDirectory("sessions").toFile())
        // One user message and one agent message, so the history counts 2.
        val messages = MutableStateFlow<List<TimedOperation>>(listOf(UserMessage("plan a trip", emptyList<Any>()), Agent("Day 1: Kyoto", "react", null)))
        val agents = linkedMapOf<String, AgentConfig>(
            "SolteVel" to AgentConfig("SolteVel", null, null, "", "", null, AgentEngine("SolteVel", null), messages, null),
        )
        val vm = AgentViewModel(agents, CoroutineScope(Dispatchers.Unconfined), { "SolteVel" }, {}, {}, {})
        vm.currentSessionId = "sess_1"

        vm.persistCurrentSession()
        // Waiting on an empty task queued behind the save delays the reads below until the
        // executor reaches that task, given it runs tasks in order.
        vm.saver.executor.submit {}.get()

        // What the next start reads back: the current session and the history list.
        val restored = loadCurrentSession() as RestoredCurrentSession
        assertEquals("sess_1", restored.sessionId)
        assertEquals(messages.value, restored.messages)
        // The session file itself parses back to the same list.
        assertEquals(messages.value, parseMessages(sessionFile("sess_1").readText()))
        assertEquals(listOf("sess_1" to 2), loadSessionHistory().map { it.id to it.messageCount })
        // The view model's sessions state equals what is on disk.
        assertEquals(vm.sessions.value, loadSessionHistory())

        vm.renameSession("sess_1", " Kyoto trip ")
        // The title is stored trimmed: " Kyoto trip " becomes "Kyoto trip".
        assertEquals("Kyoto trip", loadSessionHistory().single().title)
    }
}
