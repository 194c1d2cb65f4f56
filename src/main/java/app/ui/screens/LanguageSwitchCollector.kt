/*
 * Tests the connection described by the AgentInfo and hands a localized success or failure message
 * to the onResult callback.
 */
package app.ui.screens

import app.framework.AgentInfo
import app.framework.ConnectionTester
import app.strings.StringResources

class LanguageSwitchCollector(
    private val configRepository: AgentInfo,
    private val onResult: (String) -> Unit,
    private val strings: StringResources
) {
    /**
     * Suspends until the connection test returns, then calls onResult exactly once with the chosen
     * message.
     */
    suspend operator fun invoke() {
        val connected = ConnectionTester.testConnection(configRepository)
        val message = if (connected) strings.connectionOk else strings.connectionFailed
        onResult(message)
    }
}
