package app.framework

import android.app.Activity
import androidx.compose.ui.platform.ComposeView
import app.strings.StringResources
import app.ui.screens.AddFrameworkScreen
import app.util.loadFrameworks
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpHttpTransport
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.agent.AgentProfile
import java.net.ServerSocket
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Adding a framework by hand in the add-framework dialog: protocol, host and port, then the connection test against an ACP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AddFrameworkTest {

    @Test
    fun addByHostAndPortTestsTheConnection() {
        DataPaths.init(Files.createTempDirectory("fw").toFile())
        val port = ServerSocket(0).use { it.localPort }
        val peer = AcpServer(AgentProfile(agentId = "desk", name = "Desk"), port, "k")
        val transport = AcpHttpTransport(peer, port).also { it.startListener() }
        val strings = StringResources().apply {
            add = "Add"; addFramework = "Frameworks"; hostLabel = "Host"; portLabel = "Port"
            connectionOk = "Connection OK"; connectionFailed = "Connection failed"
        }
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val view = ComposeView(activity)
            view.setContent { AddFrameworkScreen(strings) {} }
            view.png()
            assertTrue(view.tapText("Add"))
            view.png()
            assertTrue(view.tapText("Host")); view.png(); view.type("127.0.0.1")
            assertTrue(view.tapText("Port")); view.png(); view.type("$port")
            view.png()
            assertTrue(view.tapText("Add"))
            val deadline = System.currentTimeMillis() + 10_000
            while (DefaultsHolder.peers().isEmpty() && System.currentTimeMillis() < deadline) { view.png(); Thread.sleep(20) }
            view.png()
            assertTrue(view.tapText("soltevel 127.0.0.1:$port · Connection OK"))

            val saved = DefaultsHolder.peers().single()
            assertEquals("127.0.0.1" to port, saved.address to saved.port)
            assertTrue(loadFrameworks().single { it.address == "127.0.0.1:$port" }.isOnline)
        } finally {
            transport.close()
        }
    }
}
