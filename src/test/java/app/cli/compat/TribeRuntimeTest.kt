package app.cli.compat

import app.cli.commands.AcpSupport
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.kernel.namespace.NotifyBus
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** `tribe.start` runs the inbox scanner and keeps the heartbeats that come in over ACP; `tribe.peers` lists them. */
@RunWith(RobolectricTestRunner::class)
class TribeRuntimeTest {
    @Test
    fun tribeStartScansInboxesAndKeepsHeartbeats() = runBlocking {
        DataPaths.init(Files.createTempDirectory("tribe-rt").toFile())
        File(DataPaths.AGENTS, "bob/inbox").apply { mkdirs() }.resolve("tribe_task_1.md").writeText("review")
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("alice", "s1")
        val note = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { NotifyBus.events.first() } }

        assertTrue(pipeline.executeWithFallback("tribe.start", ctx).success)
        assertTrue(note.await().text, note.await().text.contains("bob 有 1 条新任务"))

        AcpSupport.server.dispatch(AcpMessage.heartbeat("peer-7"))
        assertEquals(listOf("peer-7"), TribeRuntime.monitor!!.listActive().map { it.agentId })
        assertEquals("  🦀 peer-7 在线", pipeline.executeWithFallback("tribe.peers", ctx).output)
        assertTrue(pipeline.executeWithFallback("tribe.stop", ctx).success)
    }
}
