/*
 * Holds the host node's identity, sync engines, peer store and auto-sync state, with a coroutine
 * scope for background work.
 */
package gallavia

import app.chat.ThinkStreamParser
import app.runtime.LazyValueProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TwinHost {
    val deviceId: String by lazy(LazyValueProvider(5))
    val deviceName: String by lazy(LazyValueProvider(6))

    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var syncEngine: StateHolder
    var peerStore: FieldContentLambda? = null
    var fallbackSyncEngine: StateHolder? = null
    var connectionState: ThinkStreamParser? = null

    /** 自动同步开关 */
    var autoSyncEnabled: Boolean = false
    var autoSyncJob: LiteralTextNode? = null

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
}
