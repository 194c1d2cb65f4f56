package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Context
import android.net.nsd.NsdServiceInfo
import app.framework.AgentInfo
import app.framework.AppHolder
import app.framework.DefaultsHolder
import app.framework.RequestStore
import app.ui.screens.ACPJson
import app.ui.screens.AcpContactFile
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpHttpTransport
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.security.PromptFirewall
import java.io.File
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule

/**
 * The tools panel's framework directory lists a device NSD finds and a pair request's asker once
 * accepted, adds a framework by protocol, host and port (its connection tested against an ACP server on 127.0.0.1),
 * lists it, and its card keeps a remark and trust.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class FrameworkFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-framework.log")
    }

    @Test
    fun addedInTheDirectoryThenRemarkedAndTrustedOnItsCard() {
        val port = ServerSocket(0).use { it.localPort }
        val transport = AcpHttpTransport(AcpServer(AgentProfile(agentId = "desk", name = "Desk"), port, "k"), port).also { it.startListener() }
        var asker: AcpHttpTransport? = null
        try {
            val screen = AppScreen(stub.port)
            fun tap(text: String) = screen.boundsOf(text).center.let { screen.view.tap(it.x, it.y); screen.settle(300) }
            // The ⋮ handle at the right of the messages, halfway down, opens the tools panel.
            val handle = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }
                .filter { it.center.y in screen.view.height * 0.3f..screen.view.height * 0.7f }.maxBy { it.right }
            screen.view.tap(handle.center.x, handle.center.y)
            assertTrue(screen.until { "Framework Directory" in screen.texts() })
            // A device NSD finds on the network joins the directory.
            val nsd = Shadow.extract<ShadowNsdManager>(RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE))
            assertTrue("no NSD peer", screen.until {
                nsd.getDiscoveryListeners(AppHolder.SERVICE_TYPE)?.forEach { it.onServiceFound(NsdServiceInfo().apply { serviceName = "Lan Tablet" }) }
                "Lan Tablet" in screen.texts()
            })

            // A pair request accepted in the add dialog: its asker (an ACP server on 127.0.0.1) is tested, trusted and listed.
            val askerPort = ServerSocket(0).use { it.localPort }
            asker = AcpHttpTransport(AcpServer(AgentProfile(agentId = "tablet-c", name = "Tablet C"), askerPort, "k"), askerPort).also { it.startListener() }
            RequestStore.retain(emptyList())
            RequestStore.add(AgentInfo(id = "req-c", name = "Tablet C", packageName = "tablet-c", address = "127.0.0.1:$askerPort"))
            screen.tapUntil("Add Framework") { "Accept" in screen.texts() }
            tap("Accept")
            assertTrue("the asker is not trusted", screen.until { PromptFirewall.isTrusted("tablet-c") })
            tap("✕")
            assertTrue("the asker is not listed", screen.until { "Tablet C" in screen.texts() })

            screen.tapUntil("Add Framework") { "Add" in screen.texts() }
            tap("Add")
            tap("Host"); screen.view.type("127.0.0.1"); screen.settle(300)
            tap("Port"); screen.view.type("$port"); screen.settle(300)
            tap("Add")
            assertTrue(screen.until { "soltevel 127.0.0.1:$port · Connection OK" in screen.texts() })
            tap("✕")

            screen.tapUntil("127.0.0.1:$port") { "Trust framework" in screen.texts() }
            assertTrue(screen.view.tapText("Edit")); screen.settle(300)
            // The card's remark field (its dialog's layer comes before the chat's input bar).
            val remark = screen.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot.center
            screen.view.tap(remark.x, remark.y); screen.settle(300); screen.view.type("office box"); screen.settle(300)
            assertTrue(screen.view.tapText("Save")); screen.settle(300)
            tap("Trust framework")
            val saved = DefaultsHolder.peers().single { it.port == port }
            assertEquals("office box" to true, saved.remark to saved.trusted)
            assertTrue(PromptFirewall.isTrusted("127.0.0.1:$port"))
            val contact = ACPJson.decodeFromString(AcpContactFile.serializer(), File(DataPaths.ACP_TRUSTED, "127.0.0.1:$port.json").readText())
            assertEquals("office box", contact.remark)
        } finally {
            transport.close()
            asker?.close()
        }
    }
}
