package com.soltevel.plugin.gallavia

import android.content.Context
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.AcpTransport
import gallavia.TransportWaiter

/**
 * The twin (GallaVia) plugin's shared state: the app context it runs in and the ACP server and
 * transport that pairing and sync go through, set when the app starts them.
 */
class GallaViaPlugin {
    companion object {
        @JvmField @Volatile
        var appContext: Context? = null

        @JvmField @Volatile
        var acpServer: AcpServer? = null

        @JvmField @Volatile
        var acpTransport: AcpTransport? = null

        /** Waits up to [timeoutMs] for [acpTransport] to connect. */
        suspend fun awaitConnection(timeoutMs: Long): Boolean = TransportWaiter().awaitConnection(timeoutMs)
    }
}
