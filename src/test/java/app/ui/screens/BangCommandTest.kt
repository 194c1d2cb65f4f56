/*
 * Runs two commands through runCommandCoroutine on an AgentConfig session built over a fresh data
 * folder and an engine with a local provider address, then checks that the message flow holds one
 * CommandResult for each command, in call order: the echo with its output and no error, and the
 * failing exit marked as an error.
 */
package app.ui.screens

import app.agent.chat.AgentConfig
import app.agent.chat.CommandResult
import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.llm.AdaptiveLlmProvider
import java.nio.file.Files
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BangCommandTest {

    @Test
    fun aBangCommandRunsThroughThePipelineAndLandsInTheChat() = runBlocking {
        DataPaths.init(Files.createTempDirectory("bang-command").toFile())
        val engine = AgentEngine("tester", AdaptiveLlmProvider("http://127.0.0.1:9", "", "none"))
        val messages = MutableStateFlow<List<Any?>>(emptyList())
        val session = AgentConfig("tester", null, null, "", "", null, engine, messages, null)

        // Not a pipeline command, so the Linux fallback runs it; then one the shell rejects.
        runCommandCoroutine(session, "echo bang-ok")
        runCommandCoroutine(session, "exit 3")

        // Every message is cast, so any entry that is not a CommandResult fails the test here.
        // Index 0 is the echo and index 1 the exit.
        val results = messages.value.map { it as CommandResult }
        assertEquals("bang-ok\n", results[0].content)
        assertEquals(false, results[0].isError)
        assertEquals(true, results[1].isError)
        assertEquals(2, results.size)
    }
}
