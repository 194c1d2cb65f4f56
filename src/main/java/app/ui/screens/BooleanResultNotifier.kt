package app.ui.screens

import core.ConnectionConfig
import app.framework.ConnectionTester
import strings.AppStrings

private suspend fun BooleanResultNotifier(source: ConnectionConfig, onResult: (String) -> Unit, s: AppStrings) {
    val ok = ConnectionTester.test(source)
    // The tester's boolean picks one of two localized messages.
    onResult(if (ok) s.connectionTestSuccess else s.connectionTestFailure)
}
