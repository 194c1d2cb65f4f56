/*
 * Runs NSD for one holder: init fetches the manager, registers this device's service and starts
 * one discovery, whose callbacks fill sessions with the other devices' services and keep the
 * discovering flag. Because that flag changes only in callbacks, refresh restarts discovery from
 * onDiscoveryStopped rather than right after stop. register and unregister read registered but
 * never set it here.
 */
package app.framework

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.compose.runtime.mutableStateOf
import app.util.displayName
import app.util.fingerprint
import com.soltevel.kernel.KernelLog
import kotlinx.coroutines.Job
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Framework discovery on the LAN over NSD: registers this device's ACP service ([SERVICE_TYPE],
 * named after [displayName]) and collects the services other devices register into [sessions].
 */
class AppHolder(private val context: Context, private val port: Int = 9876) {
    /**
     * Null until init; register, unregister, startDiscovery and stop all return early without it.
     */
    val managerState = mutableStateOf<NsdManager?>(null)
    @Volatile var registered = false
    val registrationListener = FrameworkRegistrationListener(this)
    @JvmField var job: Job? = null
    /** Services found by discovery, by service name. */
    val sessions = CopyOnWriteArrayList<NsdServiceInfo>()
    /**
     * Set only by the discovery callbacks, so it lags the calls made here.
     */
    private var discovering = false
    /** Set by [refresh]: the listener is free again only once the stop is confirmed, and discovery starts then. */
    private var restartOnStop = false

    private val discoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(serviceType: String) { discovering = true }
        override fun onDiscoveryStopped(serviceType: String) {
            discovering = false
            if (restartOnStop) { restartOnStop = false; startDiscovery() }
        }
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) { discovering = false }
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
        override fun onServiceFound(info: NsdServiceInfo) {
            // Drops this device's own service, found under the name register gave it.
            if (info.serviceName == serviceName()) return
            // Removing same-named entries first keeps one entry per service name, holding the
            // newest info.
            sessions.removeAll { it.serviceName == info.serviceName }
            sessions.add(info)
        }
        override fun onServiceLost(info: NsdServiceInfo) {
            sessions.removeAll { it.serviceName == info.serviceName }
        }
    }

    /**
     * A blank displayName falls back to soltevel- plus the fingerprint's first 8 characters;
     * register and onServiceFound must get the same name, or this device lists itself.
     */
    private fun serviceName() = displayName.ifBlank { "soltevel-" + fingerprint.take(8) }

    /** Starts NSD: registers this device and discovers the others. */
    fun init() {
        // getSystemService may return null, which leaves every NSD call a no-op.
        if (managerState.value == null) managerState.value = context.getSystemService(Context.NSD_SERVICE) as NsdManager?
        register()
        startDiscovery()
    }

    fun register() {
        val nsd = managerState.value ?: return
        if (registered) return
        val info = NsdServiceInfo().apply {
            serviceName = serviceName()
            serviceType = SERVICE_TYPE
            port = this@AppHolder.port
        }
        // A failed registration is only logged, so init still starts discovery.
        try {
            nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, registrationListener)
        } catch (e: Exception) {
            KernelLog.w("FrameworkDiscovery", "register: ${e.message}")
        }
    }

    fun unregister() {
        val nsd = managerState.value ?: return
        if (!registered) return
        try { nsd.unregisterService(registrationListener) } catch (_: Exception) {}
    }

    /** Discovers again from scratch. */
    fun refresh() {
        sessions.clear()
        // While discovering, the restart waits for onDiscoveryStopped, since startDiscovery would
        // return early until the flag clears.
        if (!discovering) return startDiscovery()
        restartOnStop = true
        stop()
    }

    private fun startDiscovery() {
        val nsd = managerState.value ?: return
        if (discovering) return
        try {
            nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        } catch (e: Exception) {
            KernelLog.w("FrameworkDiscovery", "discover: ${e.message}")
        }
    }

    /** Stops discovery; [discovering] turns false when the stop is confirmed (onDiscoveryStopped). */
    fun stop() {
        val nsd = managerState.value ?: return
        if (!discovering) return
        try { nsd.stopServiceDiscovery(discoveryListener) } catch (_: Exception) {}
    }

    fun release() {
        unregister()
        stop()
        // Only when it still points here, so releasing an old holder keeps a newer one.
        if (instance === this) instance = null
    }

    companion object {
        const val SERVICE_TYPE = "_soltevel-acp._tcp."
        @JvmField @Volatile var instance: AppHolder? = null
    }
}
