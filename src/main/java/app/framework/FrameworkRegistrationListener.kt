/*
 * Mirrors NsdManager registration callbacks into the holder's registered flag: success sets it
 * true, while a failed registration or a completed unregistration sets it false.
 */
package app.framework

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.soltevel.kernel.KernelLog

class FrameworkRegistrationListener(val discovery: AppHolder) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) {
        KernelLog.i(TAG, "Registered: ${info.serviceName}")
        discovery.registered = true
    }
    override fun onRegistrationFailed(info: NsdServiceInfo, errorCode: Int) {
        KernelLog.w(TAG, "Registration failed: $errorCode")
        discovery.registered = false
    }
    override fun onServiceUnregistered(info: NsdServiceInfo) {
        discovery.registered = false
    }
    /**
     * Leaves the flag unchanged, so after a failed unregister it still reads true if registration
     * had succeeded.
     */
    override fun onUnregistrationFailed(info: NsdServiceInfo, errorCode: Int) {}

    companion object {
        private const val TAG = "FrameworkDiscovery"
    }
}
