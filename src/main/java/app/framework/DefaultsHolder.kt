package app.framework

import com.soltevel.kernel.DataPaths
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** Known framework peers, kept as a JSON array of [FrameworkPeer.toJson] objects in `DataPaths.CONFIG/framework_peers.json`. */
object DefaultsHolder {
    private fun file() = File(DataPaths.CONFIG, "framework_peers.json")

    fun peers(): List<FrameworkPeer> = try {
        val f = file()
        if (!f.exists()) emptyList() else {
            val arr = JSONArray(f.readText())
            (0 until arr.length()).map { peerFromJson(arr.getJSONObject(it)) }
        }
    } catch (_: Exception) {
        emptyList()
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

    /** A fingerprint in groups of four, e.g. "A1B2-C3D4"; one that is already grouped is kept. */
    fun formatFingerprint(fingerprint: String): String =
        if (fingerprint.contains('-') || fingerprint.contains(':')) fingerprint
        else fingerprint.uppercase().chunked(4).joinToString("-")
}
