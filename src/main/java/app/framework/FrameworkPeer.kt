/*
 * Holds a peer's identity, network endpoint and metadata as an immutable value and converts it to
 * an org.json JSONObject whose keys match the property names.
 */
package app.framework

import org.json.JSONArray
import org.json.JSONObject

/**
 * Equality covers every constructor property, so two records that differ only in lastSeen are
 * unequal.
 */
data class FrameworkPeer(
    val fingerprint: String,
    val name: String,
    val version: String,
    val frameworkName: String,
    val address: String,
    val port: Int,
    val capabilities: List<String> = emptyList(),
    val agents: List<String> = emptyList(),
    val lastSeen: Long,
    val trusted: Boolean = false,
    val remark: String = "",
    val frameworkType: String = "soltevel",
    val platform: String = "",
) {
    fun toJson(): JSONObject {
        val obj = JSONObject()
        obj.put("fingerprint", fingerprint)
        obj.put("name", name)
        obj.put("version", version)
        obj.put("frameworkName", frameworkName)
        obj.put("address", address)
        obj.put("port", port)
        // Lists become JSON arrays, not their toString text; an empty list gives an empty array.
        obj.put("capabilities", JSONArray(capabilities))
        obj.put("agents", JSONArray(agents))
        obj.put("lastSeen", lastSeen)
        obj.put("trusted", trusted)
        obj.put("remark", remark)
        obj.put("frameworkType", frameworkType)
        obj.put("platform", platform)
        return obj
    }
}
