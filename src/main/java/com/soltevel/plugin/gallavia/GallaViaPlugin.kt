package com.soltevel.plugin.gallavia

import android.content.Context
import android.os.Build
import app.cli.commands.AcpSupport
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginContext
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import gallavia.TransportWaiter
import gallavia.TwinPairingHandler
import gallavia.TwinPairingEngine
import gallavia.TwinSyncEngine
import gallavia.TwinSyncHandler

/**
 * The twin (GallaVia): pairing this device with another over ACP. `pair <peer-id> [name]` sends
 * the capability announce that starts a pairing, `cancel <session>` drops one, `status` shows
 * the transport and the sessions in progress, `sync [peer]` syncs the paired twins' workspaces and
 * `revoke <peer>` unpairs one and tells the other twins. The companion holds what the twin screens share:
 * the app context and the app's ACP server and transport.
 */
class GallaViaPlugin : BuiltinPlugin(PluginMetadata(ID, "GallaVia 孪生", "1.0.0", description = "设备孪生: 配对与同步", commands = listOf("pair", "cancel", "status", "sync", "revoke"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "pair" to ::pair,
        "cancel" to ::cancel,
        "status" to { _, _ -> status() },
        "sync" to ::sync,
        "revoke" to ::revoke,
    )

    override suspend fun onInstall(ctx: PluginContext): Result<Unit> {
        if (acpServer == null) acpServer = AcpSupport.server
        acpServer?.registerHandler(TwinPairingHandler { acpTransport })
        acpServer?.registerHandler(TwinSyncHandler(syncEngine) { acpTransport })
        return super.onInstall(ctx)
    }

    private suspend fun pair(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val peerId = args.firstOrNull() ?: return ExecutionResult.fail("Usage: twin.pair <peer-id> [name]", "ERR_INVALID_INPUT")
        val transport = acpTransport?.takeIf { it.isConnected }
            ?: return ExecutionResult.fail("ACP 未就绪，先运行 self.acp start", "ERR_NETWORK")
        // A peer the ACP server doesn't know can't be reached (the transport refuses it): refused here, before a session starts.
        if (acpServer?.peers?.none { it.agentId == peerId } == true) return ExecutionResult.fail("未知的对端: $peerId (先运行 self.acp discover)", "ERR_NOT_FOUND")
        val myFp = try {
            AcpCrypto.myFingerprint()
        } catch (e: Exception) {
            "device-" + System.currentTimeMillis()
        }
        val name = args.drop(1).joinToString(" ").ifBlank { Build.MODEL ?: "Android" }
        // The ACP agent id is what the peer sees as the sender, checks the confirmation against, trusts and syncs with.
        val myId = acpServer?.agentId ?: myFp
        val before = TwinPairingEngine.uiState.value
        val state = TwinPairingEngine.initiatePairing(peerId, myId, myId, name, transport)
        // The peer's answer may already have published the session awaiting the code check: it is not overwritten.
        TwinPairingEngine.uiState.compareAndSet(before, state)
        if (state.error.isNotEmpty()) return ExecutionResult.fail(state.error, "ERR_PERMISSION_DENIED")
        return ExecutionResult.ok("配对已发起: session=${state.sessionId} peer=$peerId，等待对方响应")
    }

    private suspend fun cancel(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val sessionId = args.firstOrNull() ?: return ExecutionResult.fail("Usage: twin.cancel <session>", "ERR_INVALID_INPUT")
        if (TwinPairingEngine.sessions.active[sessionId] == null) return ExecutionResult.fail("没有这个配对会话: $sessionId", "ERR_NOT_FOUND")
        TwinPairingEngine.cancelPairing(sessionId)
        return ExecutionResult.ok("已取消配对 $sessionId")
    }

    /** `sync [peer]`: one peer, or a round over every paired peer that answers. */
    private suspend fun sync(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val peerId = args.firstOrNull()
        if (peerId != null) {
            val r = syncEngine.peerSyncer.syncPeer(peerId)
            if (r.error != null) return ExecutionResult.fail(r.error + (r.suggestion?.let { " ($it)" } ?: ""), "ERR_NETWORK")
            return ExecutionResult.ok("已同步 $peerId: 收到 ${r.filesReceived}，发出 ${r.filesSent}，冲突 ${r.conflicts}")
        }
        syncEngine.syncOnce()
        syncEngine.syncRound.execute()
        val s = syncEngine.snapshot()
        return ExecutionResult.ok("同步完成: ${s.completedPeers}/${s.onlinePeers} 在线伙伴，收到 ${s.lastFilesReceived}，冲突 ${s.lastConflicts}")
    }

    /** `revoke <peer>`: unpair it and tell the other twins. */
    private suspend fun revoke(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val peerId = args.firstOrNull() ?: return ExecutionResult.fail("Usage: twin.revoke <peer-id>", "ERR_INVALID_INPUT")
        syncEngine.revoke(peerId)
        return ExecutionResult.ok("已解绑 $peerId")
    }

    private fun status(): ExecutionResult {
        val sessions = TwinPairingEngine.sessions.active.values.toList()
        return ExecutionResult.ok(buildString {
            append("ACP: ").append(if (acpTransport?.isConnected == true) "已连接" else "未连接")
            if (sessions.isEmpty()) append("\n没有进行中的配对")
            sessions.forEach { append("\n- ${it.sessionId} → ${it.peerId}: ${it.phase}") }
        })
    }

    companion object {
        const val ID = "twin"

        @JvmField @Volatile
        var appContext: Context? = null

        @JvmField @Volatile
        var acpServer: AcpServer? = null

        /** The transport pairing and sync use; unless one is set here, the app's ACP transport. */
        @Volatile
        var acpTransport: AcpTransport? = null
            get() = field ?: AcpSupport.transport

        /** The twin sync engine over the app's ACP server and [acpTransport]. */
        val syncEngine: TwinSyncEngine by lazy { TwinSyncEngine(acpServer ?: AcpSupport.server, { acpTransport }) }

        /** Waits up to [timeoutMs] for [acpTransport] to connect. */
        suspend fun awaitConnection(timeoutMs: Long): Boolean = TransportWaiter().awaitConnection(timeoutMs)
    }
}
