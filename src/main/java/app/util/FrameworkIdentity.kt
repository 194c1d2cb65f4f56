/*
 * Works out this device's identity and the list of framework peers it knows. initIdentity must run
 * first, because it sets appContext, which deviceId needs for its Android ID step; it also loads
 * the identity JSON or writes it through saveIdentity. deviceId prefers a hardware address, then
 * the Android ID, then a fixed fallback. loadFrameworks merges the stored contacts with the peers
 * PeerStore has discovered, matching them by name.
 */
package app.util

import android.content.Context
import android.provider.Settings
import app.framework.DefaultsHolder as PeerStore
import app.ui.screens.ACPJson
import app.ui.screens.FrameworkContactFile
import app.ui.screens.PeerInfo
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import org.json.JSONObject
import java.io.File
import java.net.NetworkInterface

// This device's identity (id, name, fingerprint) and the framework peers it knows.

fun deviceId(): String {
    // Identifier priority: MAC address, then Android ID, then "no-device-id".
    val macAddress = macAddress()
    if (macAddress != null) return macAddress

    // Until initIdentity has set appContext, the Android ID step is skipped.
    val context = appContext ?: return "no-device-id"
    return try {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
        // A blank Android ID and this one listed value are both treated as having no id.
        if (androidId.isNullOrBlank() || androidId == "9774d56d682e549c") {
            "no-device-id"
        } else {
            "android-id-$androidId"
        }
    } catch (e: Exception) {
        "no-device-id"
    }
}

fun identityFile(): File =
    File(DataPaths.CONFIG, "framework_identity.json")

fun initIdentity(context: Context) {
    appContext = context.applicationContext
    try {
        val existing = if (identityFile().exists()) {
            val json = identityFile().readText(Charsets.UTF_8)
            JSONObject(json)
        } else null

        displayName = existing?.optString("displayName", "") ?: ""
        val savedFp = existing?.optString("fingerprint", "") ?: ""

        // The derived value is computed first so that the save branch has something to write. A
        // stored fingerprint replaces it unless it is blank or ends with "no-mac" or
        // "no-device-id"; in those cases the derived one is written over it.
        fingerprint = PeerStore.deriveFingerprint("exampleco", deviceId())
        if (savedFp.isNotBlank() && !savedFp.endsWith("no-mac") && !savedFp.endsWith("no-device-id")) {
            // Persisted fingerprint is still valid — use it
            fingerprint = savedFp
        } else {
            // First run or invalid fallback — write derived fingerprint to file
            saveIdentity()
        }
    } catch (e: Exception) {
        // On a read or parse failure, the derived fingerprint is used and nothing is written.
        fingerprint = PeerStore.deriveFingerprint("exampleco", deviceId())
    }
}

fun loadFrameworks(): ArrayList<PeerInfo> {
    val result = ArrayList<PeerInfo>()

    // Phase 1: Load persisted ACP contacts from trusted/ directory
    val trustedDir = File(DataPaths.ACP_TRUSTED)
    if (trustedDir.exists()) {
        // Files ending in .tmp.json and non-JSON files are skipped, and a file that fails to
        // decode is logged and left out.
        trustedDir.listFiles()?.filter { it.extension == "json" && !it.name.endsWith(".tmp.json") }?.forEach { f ->
            try {
                val contact = ACPJson.decodeFromString(FrameworkContactFile.serializer(), f.readText(Charsets.UTF_8))
                val name = contact.name.ifBlank { f.nameWithoutExtension }
                result.add(PeerInfo(
                    name = name,
                    address = contact.address,
                    isOnline = false,
                    isTrusted = true,
                    agents = emptyList(),
                    remark = contact.remark,
                    frameworkType = contact.frameworkType,
                ))
            } catch (e: Exception) {
                KernelLog.w("SidebarContent", "load framework: ${e.message}")
            }
        }
    }

    // Phase 2: Merge discovered peers from PeerStore
    for (p in PeerStore.peers()) {
        val i = result.indexOfFirst { it.name == p.name }
        if (i >= 0) {
            val existing = result[i]
            // A blank discovered remark keeps the contact's remark, and a discovered type of
            // "exampleco" keeps the stored type.
            result[i] = existing.copy(
                address = p.address + ":" + p.port,
                isOnline = p.lastSeen > System.currentTimeMillis() - 120000,
                agents = p.agents,
                version = p.version,
                frameworkName = p.frameworkName,
                remark = p.remark.ifBlank { existing.remark },
                frameworkType = if (p.frameworkType == "exampleco") existing.frameworkType else p.frameworkType,
            )
        } else {
            // Unmatched peers are appended after the stored contacts, each with its own trusted
            // flag.
            result.add(PeerInfo(
                p.name, p.address + ":" + p.port,
                p.lastSeen > System.currentTimeMillis() - 120000,
                p.trusted, p.agents, p.version, p.frameworkName, p.remark, p.frameworkType
            ))
        }
    }

    return result
}

fun macAddress(): String? {
    return try {
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
        // Exclude virtual/loopback interfaces
        val candidates = interfaces.toList()
            .filter { !it.isLoopback && !it.isVirtual }
            .map { iface ->
                val mac = iface.hardwareAddress?.takeIf { it.size >= 6 }
                    ?.joinToString(":") { "%02X".format(it) }
                // Addresses shorter than six bytes are dropped; each byte prints as two upper-case
                // hex digits joined by colons, and a wlan interface wins over others.
                mac?.let { iface.name to it }
            }
            .filterNotNull()
        (candidates.firstOrNull { it.first.startsWith("wlan") } ?: candidates.firstOrNull())?.second
    } catch (e: Exception) {
        null
    }
}

fun saveIdentity() {
    try {
        identityFile().parentFile?.mkdirs()
        // Writes a .tmp sibling and then renames it over the file, so a failed write leaves the
        // old file in place. A leftover temp file is deleted, and any error is ignored.
        val tmp = File(identityFile().parentFile, identityFile().name + ".tmp")
        val obj = JSONObject()
        obj.put("displayName", displayName)
        obj.put("fingerprint", fingerprint)
        val content = obj.toString(2)
        tmp.writeText(content, Charsets.UTF_8)
        tmp.renameTo(identityFile())
        if (tmp.exists()) tmp.delete()
    } catch (e: Exception) {
    }
}
