/*
 * Returns a value chosen by an integer kind and is called as a no-argument function. It builds or
 * fetches the value on each call and caches nothing here. Kinds 0 to 2 make enum serializers, 3
 * and 4 read plugin fields, and 5 to 10 gather device, peer and fleet details. Kinds 13 to 23
 * create fresh Compose states or Unit, and the rest call outside helpers. Any kind above 28 or
 * below 0 takes the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runtime

import android.os.Build
import androidx.compose.runtime.mutableStateOf
import app.catalog.Catalog
import app.core.AppGlobals
import app.framework.ConnectionTester
import app.framework.DefaultsHolder
import com.soltevel.kernel.acp.AcpCrypto
import com.soltevel.kernel.trigger.TriggerEngine.TriggerType
import com.soltevel.kernel.agent.FleetCapabilityCollector
import com.soltevel.kernel.agent.FleetMember
import com.soltevel.plugin.gallavia.GallaViaPlugin
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.ClientPluginInstance
import io.ktor.client.plugins.api.CreatePluginUtilsKt
import io.ktor.client.plugins.cache.HttpCacheEntryKt
import java.io.File
import kotlinx.serialization.internal.createSimpleEnumSerializer
import gallavia.FormFactor
import gallavia.ModelQuality

/** Produces a lazily created value; [kind] selects which one. */
class LazyValueProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> createSimpleEnumSerializer("com.soltevel.kernel.trigger.TriggerEngine.TriggerType", TriggerType.values())
        1 -> createSimpleEnumSerializer("com.soltevel.plugin.gallavia.FormFactor", FormFactor.values())
        2 -> createSimpleEnumSerializer("com.soltevel.plugin.gallavia.ModelQuality", ModelQuality.values())
        3 -> GallaViaPlugin.acpServer
        4 -> GallaViaPlugin.acpTransport
        // If the fingerprint call throws, the result is "device-" plus the current milliseconds,
        // so it changes from one call to the next.
        5 -> try {
            AcpCrypto.myFingerprint()
        } catch (e: Exception) {
            "device-${System.currentTimeMillis()}"
        }
        6 -> try {
            // A null model or a thrown exception both give the fixed text Android Device.
            Build.MODEL ?: "Android Device"
        } catch (e: Exception) {
            "Android Device"
        }
        // Only trusted peers are kept and copied field by field into FleetMember, so every member
        // here has trusted set to true.
        7 -> DefaultsHolder.peers().filter { it.trusted }.map {
            FleetMember(it.name, it.fingerprint, it.frameworkType, it.address, it.port, it.trusted, it.lastSeen)
        }
        8 -> ConnectionTester.create()
        // The local id gets a "soltevel-" prefix.
        9 -> "soltevel-${DefaultsHolder.localId(AppGlobals.current)}"
        // For release 14 at SDK 34, the second argument reads Android 14 (API 34). The list holds
        // termux only when that bin directory exists, otherwise it is empty. The collected result
        // is returned as JSON.
        10 -> FleetCapabilityCollector.collect(
            "SolteVel (Android)",
            "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
            "${Build.MANUFACTURER} ${Build.MODEL}",
            buildList {
                if (File("/data/data/com.termux/files/usr/bin").isDirectory()) add("termux")
            },
        ).toJson()
        11 -> {
            // Touches the catalog so that it is initialized.
            Catalog.items
            Unit
        }
        // A plain false, while kinds 13 and 19 to 21 wrap false in a Compose state.
        12 -> false
        13 -> mutableStateOf(false)
        14 -> mutableStateOf(true)
        15 -> mutableStateOf(true)
        16 -> mutableStateOf(true)
        17 -> Unit
        18 -> mutableStateOf("")
        19 -> mutableStateOf(false)
        20 -> mutableStateOf(false)
        21 -> mutableStateOf(false)
        22 -> Unit
        // A new state starting at 0 on each call, so separate calls never share it.
        23 -> mutableStateOf(0)
        24 -> HttpClientConfig.d()
        25 -> OkHttpEngine.e()
        26 -> ClientPluginBuilder.a()
        27 -> ClientPluginInstance.b()
        28 -> CreatePluginUtilsKt.a()
        else -> HttpCacheEntryKt.a()
    }
}
