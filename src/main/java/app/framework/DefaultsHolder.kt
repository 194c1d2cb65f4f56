package app.framework

import com.soltevel.kernel.DataPaths
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

/** Known framework peers, kept as a JSON array of [FrameworkPeer.toJson] objects in `DataPaths.CONFIG/framework_peers.json`. */
object DefaultsHolder {
    private fun file() = File(DataPaths.CONFIG, "framework_peers.json")

    fun peers(): List<FrameworkPeer> = try {
        readPeers()
    } catch (_: Exception) {
        emptyList()
    }

    private fun readPeers(): List<FrameworkPeer> {
        val f = file()
        return if (!f.exists()) emptyList() else {
            val arr = JSONArray(f.readText())
            (0 until arr.length()).map { peerFromJson(arr.getJSONObject(it)) }
        }
    }

    private fun peerFromJson(o: JSONObject): FrameworkPeer {
        fun list(key: String): List<String> = o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
        return FrameworkPeer(
            fingerprint = o.optString("fingerprint"),
            name = o.optString("name"),
            version = o.optString("version"),
            frameworkName = o.optString("frameworkName"),
            address = o.optString("address"),
            port = o.optInt("port"),
            capabilities = list("capabilities"),
            agents = list("agents"),
            lastSeen = o.optLong("lastSeen"),
            trusted = o.optBoolean("trusted"),
            remark = o.optString("remark"),
            frameworkType = o.optString("frameworkType", "soltevel"),
            platform = o.optString("platform"),
        )
    }

    fun findByName(name: String): FrameworkPeer? = peers().firstOrNull { it.name == name }

    fun findByType(frameworkType: String): FrameworkPeer? = peers().firstOrNull { it.frameworkType == frameworkType }

    /** Adds [peer], or replaces the one at the same address and port. */
    @Synchronized
    fun save(peer: FrameworkPeer) {
        // A file that cannot be read is left as it is rather than overwritten with this peer alone.
        val known = try { readPeers() } catch (_: Exception) { return }
        val kept = known.filterNot { it.address == peer.address && it.port == peer.port } + peer
        file().parentFile?.mkdirs()
        file().writeText(JSONArray(kept.map { it.toJson() }).toString())
    }

    /** The name shown for this device while the user has set none. */
    fun defaultDisplayName(fingerprint: String): String = "soltevel-" + fingerprint.take(8)

    /**
     * This device's fingerprint: the SHA-256 of [salt] and [deviceId], first 8 bytes as hex.
     * A fallback device id ("no-mac", "no-device-id") stays as a suffix, so it can be told apart
     * and derived again once a real id is known.
     */
    fun deriveFingerprint(salt: String, deviceId: String): String {
        val hash = MessageDigest.getInstance("SHA-256").digest("$salt:$deviceId".toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }
        return if (deviceId.startsWith("no-")) "$hash-$deviceId" else hash
    }

    /** A fingerprint in groups of four, e.g. "A1B2-C3D4"; one that is already grouped is kept. */
    fun formatFingerprint(fingerprint: String): String =
        if (fingerprint.contains('-') || fingerprint.contains(':')) fingerprint
        else fingerprint.uppercase().chunked(4).joinToString("-")
}
