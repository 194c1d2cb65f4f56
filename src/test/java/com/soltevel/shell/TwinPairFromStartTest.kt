package com.soltevel.shell

import app.cli.commands.AcpSupport
import app.framework.RequestStatus
import app.framework.RequestStore
import app.strings.AppStrings
import app.ui.screens.StateUpdater2
import androidx.compose.runtime.mutableStateOf
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpHandler
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpHttpTransport
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.PeerAgent
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.security.PromptFirewall
import com.soltevel.plugin.gallavia.GallaViaPlugin
import gallavia.PairingPhase
import gallavia.TwinPairingEngine
import gallavia.TwinPairingHandler
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule

/**
 * `twin.pair` sent from the input bar reaches a tablet's ACP server on 127.0.0.1, the
 * pairing dialog shows the code both devices derived, and confirming it on both pairs and trusts both sides; when the
 * tablet's code differs, neither side keeps trust or key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class TwinPairFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-twinpair.log")
    }

    @Test
    fun aPairingFromTheInputBarIsConfirmedInTheDialog() {
        val screen = AppScreen(stub.port)
        val phone = AcpSupport.server
        val (portA, portB) = ServerSocket(0).use { it.localPort } to ServerSocket(0).use { it.localPort }
        // The app's ACP transport (self.acp start's, on a free port) and a tablet's server with the app's key.
        val ta = AcpHttpTransport(phone, portA)
        GallaViaPlugin.acpTransport = ta
        val tablet = AcpServer(AgentProfile(agentId = "tablet-b", name = "Tablet B"), portB, "acp-default-require-derive-key-for-production")
        val tb = AcpHttpTransport(tablet, portB)
        val handler = TwinPairingHandler { tb }
        val confirmations = AtomicInteger()
        tablet.registerHandler(object : AcpHandler by handler {
            override suspend fun handle(message: AcpMessage, server: AcpServer) =
                handler.handle(message, server).also { if (message.type == AcpMessageType.PAIR_CONFIRM) confirmations.incrementAndGet() }
        })
        phone.addPeer(PeerAgent("Tablet B", "tablet-b", "127.0.0.1", portB))
        tablet.addPeer(PeerAgent("Phone A", phone.agentId, "127.0.0.1", portA))
        ta.startListener(); tb.startListener()
        try {
            val sessions = { TwinPairingEngine.sessions.active.values.toList() }
            val mine = { sessions().firstOrNull { it.isInitiator && it.peerId == "tablet-b" } }
            val theirs = { sessions().firstOrNull { !it.isInitiator && it.peerId == phone.agentId } }
            val confirm = AppStrings.strings.confirmMatchPairing
            fun pairUntilTheCodeShows() {
                screen.send("!twin.pair tablet-b")
                // The tablet lives in this process too and publishes its session first; the phone's follows its answer.
                assertTrue("no code on screen", screen.until {
                    val code = theirs()?.verificationCode.orEmpty()
                    TwinPairingEngine.uiState.value.sessionId == mine()?.sessionId && code.isNotEmpty() && code in screen.texts()
                })
            }

            // A wrong code (the tablet's differs): it refuses the confirmation, and the phone takes back the trust and key of its tap.
            pairUntilTheCodeShows()
            val refused = theirs()!!.sessionId
            theirs()!!.verificationCode = "000000"
            screen.tapUntil(confirm) { confirm !in screen.texts() }
            assertTrue("the failed pairing stayed", screen.until { mine() == null && !PromptFirewall.isTrusted("tablet-b") })
            assertFalse(AcpCrypto.keyFile("tablet-b").exists() || PromptFirewall.isTrusted(phone.agentId))
            assertEquals(RequestStatus.REJECTED, RequestStore.snapshot().single { it.id == refused }.status)

            pairUntilTheCodeShows()
            assertEquals(RequestStatus.PENDING, RequestStore.snapshot().single { it.id == theirs()!!.sessionId }.status)
            screen.tapUntil(confirm) { confirm !in screen.texts() }
            // The phone's confirmation alone does not pair the tablet: the tablet's user confirms the code in its dialog too.
            assertTrue(screen.until { confirmations.get() == 2 })
            assertFalse(PromptFirewall.isTrusted(phone.agentId) || theirs()!!.phase == PairingPhase.ESTABLISHED)
            StateUpdater2(mutableStateOf(true), mutableStateOf(theirs()!!.sessionId), 8)()
            assertTrue("the tablet did not pair", screen.until { theirs()?.phase == PairingPhase.ESTABLISHED })
            assertEquals(PairingPhase.ESTABLISHED, mine()!!.phase)
            assertTrue(PromptFirewall.isTrusted("tablet-b") && PromptFirewall.isTrusted(phone.agentId))
            assertEquals(RequestStatus.ACCEPTED, RequestStore.snapshot().single { it.id == theirs()!!.sessionId }.status)
            assertFalse(AppStrings.strings.verifyPairingCode in screen.texts())
        } finally {
            ta.close(); tb.close()
            GallaViaPlugin.acpTransport = null
            synchronized(TwinPairingEngine.sessions) { TwinPairingEngine.sessions.active.clear() }
        }
    }
}
