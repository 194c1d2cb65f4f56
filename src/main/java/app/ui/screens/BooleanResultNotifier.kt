/*
 * Awaits ConnectionTester.test on the config and passes either the success or the failure string
 * from s to onResult.
 */
package app.ui.screens

import core.ConnectionConfig
import app.framework.ConnectionTester
import app.strings.StringResources

private suspend fun BooleanResultNotifier(source: ConnectionConfig, onResult: (String) -> Unit, s: StringResources) {
    val ok = ConnectionTester.test(source)
    onResult(if (ok) s.connectionOk else s.connectionFailed)
}
