/*
 * Checks the app's NSD registration and discovery through Robolectric's NsdManager shadow, then
 * syncs and revokes between twins on 127.0.0.1. Each Twin bundles an ACP server on a free port,
 * its HTTP transport, and a TwinSyncEngine rooted at its own folder, with a TwinSyncHandler
 * registered on the server. `knows` adds peers one way only, so each side lists the others itself.
 * Trust is granted through PromptFirewall before any sync, and transports are closed in `finally`
 * blocks.
 */
package gallavia

import android.content.Context
import android.net.nsd.NsdServiceInfo
import app.framework.AppHolder
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpHttpTransport
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.PeerAgent
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.security.PromptFirewall
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's NSD registration and discovery (the pairing itself: TwinPairFromStartTest); then workspace sync and
 * revoke between paired twins on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class TwinLanPairingTest {

    @Test
    fun registersOnNsdAndListsFoundDevices() {
        // The app registered itself on NSD at start and lists the devices discovery finds.
        val app = RuntimeEnvironment.getApplication()
        // Set during app start; `!!` fails the test if nothing was set.
        val nsd = AppHolder.instance!!
        val shadowNsd = Shadow.extract<ShadowNsdManager>(app.getSystemService(Context.NSD_SERVICE))
        // Looks up the registration made with the app's own listener and compares its service
        // type.
        assertEquals(AppHolder.SERVICE_TYPE, shadowNsd.getRegisteredServiceInfo(nsd.registrationListener)?.serviceType)
        // `single()` requires exactly one discovery listener for the type; calling it feeds in a
        // found device.
        shadowNsd.getDiscoveryListeners(AppHolder.SERVICE_TYPE)!!.single().onServiceFound(NsdServiceInfo().apply { serviceName = "Tablet B" })
        assertEquals(listOf("Tablet B"), nsd.sessions.map { it.serviceName })
    }

    /**
     * Every twin defaults to the same server key, so their servers share it.
     */
    private class Twin(id: String, val root: File, key: String = "shared-test-key") {
        /**
         * Binding to port 0 picks a free port, which is read and released for the server to use.
         */
        val port = ServerSocket(0).use { it.localPort }
        val server = AcpServer(AgentProfile(agentId = id, name = id), port, key)
        val transport = AcpHttpTransport(server, port)
        val engine = TwinSyncEngine(server, { transport }, root)
        init {
            // The handler is registered before the listener starts, so incoming sync messages find
            // it.
            server.registerHandler(TwinSyncHandler(engine) { transport })
            transport.startListener()
        }
        fun knows(vararg others: Twin) = others.forEach { server.addPeer(PeerAgent(it.server.agentName, it.server.agentId, "127.0.0.1", it.port)) }
    }

    @Test
    fun pairedTwinsSyncTheirWorkspaces() = runBlocking {
        val base = Files.createTempDirectory("twinsync").toFile()
        DataPaths.init(base)
        val a = Twin("phone-a", File(base, "a"))
        val b = Twin("tablet-b", File(base, "b"))
        a.knows(b); b.knows(a)
        PromptFirewall.trustWithKey("phone-a", "fp-a"); PromptFirewall.trustWithKey("tablet-b", "fp-b")
        File(a.root, "main/notes.md").apply { parentFile.mkdirs(); writeText("from a") }
        // The modification times are 1,000,000 ms here and 2,000,000 ms on the tablet. The
        // tablet's plan is newer, so the phone ends up with "new plan".
        File(a.root, "main/plan.md").apply { writeText("old plan"); setLastModified(1_000_000) }
        File(b.root, "main/plan.md").apply { parentFile.mkdirs(); writeText("new plan"); setLastModified(2_000_000) }
        try {
            a.engine.syncOnce()
            // `syncOnce` starts a sync, and executing `syncRound` runs the round before the files
            // are checked.
            a.engine.syncRound.execute()
            // The tablet pulled the phone's note; the phone took the tablet's newer plan.
            assertEquals("from a", File(b.root, "main/notes.md").readText())
            assertEquals("new plan", File(a.root, "main/plan.md").readText())
            val s = a.engine.snapshot()
            // One peer was online and completed. The phone received one file, plan.md, because
            // notes.md went the other way.
            assertEquals(listOf(TwinSyncPhase.DONE, 1, 1, 1), listOf(s.phase, s.onlinePeers, s.completedPeers, s.lastFilesReceived))
        } finally {
            a.transport.close(); b.transport.close()
        }
    }

    @Test
    fun revokeReachesTheOtherTwinsAndEndsSync() = runBlocking {
        val base = Files.createTempDirectory("twinrevoke").toFile()
        DataPaths.init(base)
        val a = Twin("phone-a", File(base, "a"))
        val b = Twin("tablet-b", File(base, "b"))
        val c = Twin("desk-c", File(base, "c"))
        // The tablet knows only the desk, while the phone and the desk know the other two.
        a.knows(b, c); b.knows(c); c.knows(a, b)
        listOf("phone-a", "tablet-b", "desk-c").forEach { PromptFirewall.trustWithKey(it, "fp-$it") }
        try {
            a.engine.syncOnce(); c.engine.syncOnce()
            // The desk's sync has reached the tablet, so the revoke below has a peer to remove
            // from the desk.
            assertTrue(c.engine.peers.containsKey("tablet-b"))
            // Derives a key for the tablet so that its key file exists before the revoke.
            AcpCrypto.deriveKey("fp-phone-a", "fp-tablet-b", "tablet-b")
            a.engine.revoke("tablet-b")
            assertFalse(AcpCrypto.keyFile("tablet-b").exists())
            // The revoke removes the tablet from the phone's peers and also from the desk's.
            assertFalse(a.engine.peers.containsKey("tablet-b") || c.engine.peers.containsKey("tablet-b"))
            assertFalse(PromptFirewall.isTrusted("tablet-b"))
            // The desk no longer answers the unpaired tablet's sync.
            assertEquals("not paired", b.engine.peerSyncer.syncPeer("desk-c").error)
        } finally {
            // Closing all three transports frees their ports even when an assertion fails.
            a.transport.close(); b.transport.close(); c.transport.close()
        }
    }
}
