package app.framework

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class RegistrationRetryLoop(private val discovery: AppHolder) {
    // Every 10 s calls register() and, 500 ms later, unregister(), until the scope is no longer active.
    suspend fun run(scope: CoroutineScope) {
        // The active check runs once per cycle, before the 10 s wait.
        while (scope.isActive) {
            delay(10000)
            discovery.register()
            delay(500)
            discovery.unregister()
        }
    }
}
