/*
 * Runs sync rounds in a loop until the scope is cancelled, reporting any exception and waiting the
 * engine's interval between rounds.
 */
package gallavia

import com.soltevel.kernel.error.ErrorCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun autoSyncLoop(scope: CoroutineScope, syncEngine: StateHolder) {
    while (scope.isActive) {
        try {
            syncEngine.syncOnce()
            syncEngine.syncRound.execute()
        } catch (e: Exception) {
            ErrorCollector.report(e, "TwinSyncEngine.autoSync")
        }
        // The delay also follows failed rounds, so a repeating error is retried once per interval
        // rather than in a tight loop.
        delay(syncEngine.intervalMs())
    }
}
