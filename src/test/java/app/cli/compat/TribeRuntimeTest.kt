package app.cli.compat

import app.cli.commands.AcpSupport
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpMessage
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppScreen

/** `!tribe.start` from the app runs the inbox scanner, whose notice of a task dropped in an inbox shows in the chat, and keeps the heartbeats that come in over ACP; `!tribe.peers` lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TribeRuntimeTest {
    @Test
    fun tribeStartScansInboxesAndKeepsHeartbeats() {
        val screen = AppScreen(9)
        screen.send("!tribe.start")
        assertTrue("not started", screen.until { screen.texts().any { "部落协作已启动" in it } })
        File(DataPaths.AGENTS, "bob/inbox").apply { mkdirs() }.resolve("tribe_task_1.md").writeText("review")
        assertTrue("no inbox notice", screen.until { screen.texts().any { "bob 有 1 条新任务" in it } })

        runBlocking { AcpSupport.server.dispatch(AcpMessage.heartbeat("peer-7")) }
        assertEquals(listOf("peer-7"), TribeRuntime.monitor!!.listActive().map { it.agentId })
        screen.send("!tribe.peers")
        assertTrue("peer not listed", screen.until { screen.texts().any { "peer-7 在线" in it } })
        screen.send("!tribe.stop")
        assertTrue("not stopped", screen.until { screen.texts().any { "部落协作已停止" in it } })
    }
}
