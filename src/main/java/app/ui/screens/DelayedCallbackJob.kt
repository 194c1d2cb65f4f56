/*
 * Waits 200 ms, then calls the owner's handlers with the key and 20.
 */
package app.ui.screens

import kotlinx.coroutines.delay

private suspend fun delayedCallbackJob(owner: ServiceBundle, key: String) {
    delay(200)
    owner.handlers(key, 20)
}
