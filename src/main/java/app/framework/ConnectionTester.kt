package app.framework

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

/** Tests whether a framework peer's ACP endpoint answers. */
object ConnectionTester {
    /**
     * Asks `http://[address]:[port]/acp/info`, telling the peer who asks ([displayName],
     * [fingerprint]). True when it answers with a 2xx status within the timeouts.
     */
    suspend fun testConnection(address: String, port: Int, displayName: String, fingerprint: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val conn = URL("http", address.trim(), port, "/acp/info").openConnection() as HttpURLConnection
            conn.connectTimeout = 5_000
            conn.readTimeout = 5_000
            conn.setRequestProperty("X-ACP-Name", displayName)
            conn.setRequestProperty("X-ACP-Fingerprint", fingerprint)
            try {
                conn.responseCode in 200..299
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }
}
