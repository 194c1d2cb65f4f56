/*
 * Derives a models URL from the configured chat endpoint, sends one request with an optional
 * bearer key and stores "OK" or "Err <code>" as the balance.
 */
package app.ui.screens

import java.net.HttpURLConnection
import java.net.URL

class ConnectionTester(
    private val endpoint: String,
    private val owner: SettingsViewModel
) {
    fun run() {
        val state = owner.state
        val value = state.value
        val key = value.apiKey

        // Cut the chat path off the endpoint before the models path is appended
        val baseEndpoint = endpoint.substringBefore("/chat/completions", endpoint)
        val modelsUrl = baseEndpoint.substringBefore("/v1/chat", baseEndpoint).removeSuffix("/").removeSuffix("/v1") + "/v1/models"

        val connection = URL(modelsUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        if (!key.isBlank()) {
            connection.setRequestProperty("Authorization", "Bearer $key")
        }

        // Disconnect runs even when reading the code throws, and that exception then reaches the
        // caller.
        val code = try {
            connection.responseCode
        } finally {
            connection.disconnect()
        }

        val result = if (code in 200..299) "OK" else "Err $code"

        state.value = state.value.copy(balance = result)
    }
}
