/*
 * Tests a peer connection using the local display name and fingerprint, then reports the outcome
 * in resultState as one of two localized strings.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.framework.ConnectionTester
import app.framework.DefaultsHolder
import app.framework.FrameworkPeer
import app.util.displayName as localName
import app.util.fingerprint
import app.strings.StringResources

internal suspend fun ConnectionCheck(
    request: FrameworkPeer,
    strings: StringResources,
    resultState: MutableState<String>,
) {
    var displayName = localName
    // Fall back to a name derived from the fingerprint when none is set
    if (displayName.isBlank()) {
        displayName = DefaultsHolder.defaultDisplayName(fingerprint)
    }
    // Only the Boolean result of the test decides which string resultState receives, and no other
    // detail of the attempt is kept.
    val ok = ConnectionTester.testConnection(
        request.address,
        request.port,
        displayName,
        fingerprint,
    )
    resultState.value = if (ok) strings.connectionOk else strings.connectionFailed
}
