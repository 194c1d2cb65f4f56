/*
 * Drives twin.pair, twin.status and twin.cancel through the pipeline, with GallaViaPlugin given an
 * AcpServer that knows one peer and a transport that only records what is sent. An unknown peer
 * must be refused with nothing sent. A known peer must get one CAPABILITY_ANNOUNCE from this
 * device's agent id, with the session shown as awaiting a challenge. A second pairing is allowed,
 * a third is refused and the newest is cancelled. The plugin's transport and server are set before
 * the pipeline runs and cleared in finally, because they are shared objects. Sessions are cleared
 * before each test under the sessions lock.
 */
package com.soltevel.plugin

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.PeerAgent
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.plugin.gallavia.GallaViaPlugin
import gallavia.PairingPhase
import gallavia.TwinPairingEngine
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting, limiting and cancelling a twin pairing through `twin.*` (an unknown peer refused), over a transport that keeps what is sent. */
@RunWith(RobolectricTestRunner::class)
class TwinPairingTest {

    /** The engine is an app-wide object: sessions another test established (they stay once ESTABLISHED) are dropped. */
    @Before
    fun noSessions() = synchronized(TwinPairingEngine.sessions) { TwinPairingEngine.sessions.active.clear() }

    @Test
    fun pairCooldownCancel() = runBlocking {
        DataPaths.init(Files.createTempDirectory("app").toFile())
        // Thread-safe, because the announcement may be sent from another thread while the test
        // polls the list.
        val sent = CopyOnWriteArrayList<AcpMessage>()
        // Reports itself connected, records every sent message, and never receives anything.
        GallaViaPlugin.acpTransport = object : AcpTransport {
            override val isConnected = true
            override suspend fun send(message: AcpMessage): Any? = sent.add(message)
            override suspend fun receive(): Any? = null
            override fun close() {}
        }
        // This device's ACP agent is phone-a, and peer-b is the only peer it knows.
        GallaViaPlugin.acpServer = AcpServer(AgentProfile(agentId = "phone-a", name = "Phone A")).apply { addPeer(PeerAgent("Tablet", "peer-b", "127.0.0.1", 1)) }
        try {
            // In finally, so the shared plugin fields are reset even when an assertion fails.
            pairThroughThePipeline(sent)
        } finally {
            GallaViaPlugin.acpTransport = null
            GallaViaPlugin.acpServer = null
        }
    }

    private suspend fun pairThroughThePipeline(sent: List<AcpMessage>) {
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("alice", "s1")

        // A peer the ACP server doesn't know is refused; nothing is sent.
        assertEquals("ERR_NOT_FOUND", pipeline.executeWithFallback("twin.pair ghost", ctx).errorCode)
        val started = pipeline.executeWithFallback("twin.pair peer-b Tablet", ctx)
        assertTrue(started.error, started.success)
        val session = TwinPairingEngine.uiState.value.sessionId
        val deadline = System.currentTimeMillis() + 5_000
        // The announcement is sent asynchronously, so the list is polled for up to 5 seconds.
        while (sent.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(AcpMessageType.CAPABILITY_ANNOUNCE, sent.single().type)
        assertEquals("peer-b", sent.single().to)
        // Sent as this device's ACP agent id, which the peer then trusts and syncs with.
        assertEquals("phone-a", sent.single().from)
        assertTrue(pipeline.executeWithFallback("twin.status", ctx).output.contains("$session → peer-b: ${PairingPhase.AWAITING_CHALLENGE}"))

        // A second pairing with the same peer is accepted and replaces the session id in uiState.
        assertTrue(pipeline.executeWithFallback("twin.pair peer-b", ctx).success)
        val newest = TwinPairingEngine.uiState.value.sessionId
        // A third attempt straight after is refused.
        assertEquals("ERR_PERMISSION_DENIED", pipeline.executeWithFallback("twin.pair peer-b", ctx).errorCode)

        assertTrue(pipeline.executeWithFallback("twin.cancel $newest", ctx).success)
        // After the newest session is cancelled, the status reports that no pairing is in
        // progress.
        assertTrue(pipeline.executeWithFallback("twin.status", ctx).output.contains("没有进行中的配对"))
    }
}
