package app.util

/**
 * Limits pairing attempts: at most [maxAttempts] unfinished attempts per peer within
 * [WINDOW_MS]; past that, [check] answers with the wait. A finished pairing removes the peer
 * from both maps.
 */
class PairingCooldown(private val maxAttempts: Int) {
    /** peerId → attempts in the current window */
    val byPeer = HashMap<String, Int>()
    /** peerId → start of the current window */
    val byPeerId = HashMap<String, Long>()

    /** Null when [peerId] may be paired now (the attempt is counted), else why not. */
    @Synchronized
    fun check(peerId: String): String? {
        val now = System.currentTimeMillis()
        val start = byPeerId[peerId]
        if (start == null || now - start >= WINDOW_MS) {
            byPeerId[peerId] = now
            byPeer[peerId] = 1
            return null
        }
        val attempts = byPeer[peerId] ?: 0
        if (attempts >= maxAttempts) {
            val waitS = (WINDOW_MS - (now - start) + 999) / 1000
            return "配对尝试过于频繁，请 $waitS 秒后再试"
        }
        byPeer[peerId] = attempts + 1
        return null
    }

    companion object {
        const val WINDOW_MS = 5 * 60_000L
    }
}
