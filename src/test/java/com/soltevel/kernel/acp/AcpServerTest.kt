/*
 * Starts two `AcpServer` instances that sign with the same key, each with an HTTP transport
 * listening on a free local port. alpha discovers peers from the `acp_peers` file, which lists
 * both ports. It then sends a capability message that beta's `FleetCapabilityHandler` stores. A
 * message to an unknown agent is rejected before sending, and a server using another key gets an
 * HTTP 401 from beta.
 */
package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Two ACP servers on 127.0.0.1: discovery through the peers setting, then a signed message. */
@RunWith(RobolectricTestRunner::class)
class AcpServerTest {

    /**
     * Port 0 asks the OS for a free port, and the socket is closed at once so the port can be
     * bound.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    @Test
    fun discoverAndDeliverBetweenTwoServers() = runBlocking {
        DataPaths.init(Files.createTempDirectory("acp").toFile())
        val key = "shared-test-key"
        val alphaPort = freePort()
        val betaPort = freePort()
        val alpha = AcpServer(AgentProfile(agentId = "alpha", name = "Alpha"), alphaPort, key)
        val beta = AcpServer(AgentProfile(agentId = "beta", name = "Beta"), betaPort, key)
        // Only beta handles `FLEET_CAPABILITY` messages, so beta is the one that stores what alpha
        // sends.
        beta.registerHandler(FleetCapabilityHandler())
        val alphaTransport = AcpHttpTransport(alpha, alphaPort).also { alpha.registerTransport(it); it.startListener() }
        val betaTransport = AcpHttpTransport(beta, betaPort).also { beta.registerTransport(it); it.startListener() }
        try {
            File(DataPaths.CONFIG).mkdirs()
            File(DataPaths.CONFIG, "acp_peers").writeText("127.0.0.1:$alphaPort\n127.0.0.1:$betaPort\n")

            val found = alpha.discover()
            // alpha's own entry in the peers file does not appear in the result.
            assertEquals(listOf(PeerAgent("Beta", "beta", "127.0.0.1", betaPort)), found)

            alpha.sendViaTransport(AcpMessage(AcpMessageType.FLEET_CAPABILITY, "alpha", "beta", """{"tools":["终端"]}"""))
            // The stored file is named after the sender, alpha.
            assertTrue(File(DataPaths.CONFIG, "fleet_capabilities/alpha.json").readText().contains("终端"))
            // A message for a peer alpha doesn't know is refused, not sent to the peers it knows.
            val unknown = runCatching { alpha.sendViaTransport(AcpMessage(AcpMessageType.FLEET_CAPABILITY, "alpha", "ghost", "{}")) }
            assertEquals("unknown peer: ghost", unknown.exceptionOrNull()?.message)

            // A peer signing with another key is refused.
            val stranger = AcpServer(AgentProfile(agentId = "gamma", name = "Gamma"), freePort(), "other-key")
            stranger.addPeer(found.single())
            // This transport only sends and never calls `startListener`, so port 0 is enough.
            val strangerTransport = AcpHttpTransport(stranger, 0)
            stranger.registerTransport(strangerTransport)
            val refused = runCatching { strangerTransport.send(AcpMessage(AcpMessageType.FLEET_CAPABILITY, "gamma", "beta", "{}")) }
            // The refusal surfaces as an exception whose message carries the 401 status.
            assertTrue(refused.exceptionOrNull()?.message.orEmpty().contains("401"))
        } finally {
            // Both listeners are closed in `finally`, so a failed assertion does not leave their
            // ports bound.
            alphaTransport.close()
            betaTransport.close()
        }
    }
}
