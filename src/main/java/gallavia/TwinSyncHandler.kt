/*
 * Answers twin sync requests from paired peers over ACP. Each message must pass the firewall's
 * trust check, then its payload must parse as a JSON object, and only then is it dispatched by
 * type. A manifest makes this device pull the peer's newer files through the transport before it
 * replies with its own manifest. A pull request gets the asked files back. Every other type is
 * handled as a revoke naming a partner to forget.
 */
package gallavia

import com.soltevel.kernel.acp.AcpHandler
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpMessageType
import com.soltevel.kernel.acp.AcpResult
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.acp.AcpTransport
import com.soltevel.kernel.security.PromptFirewall
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The twin sync messages this device answers, from paired peers only: WS_MANIFEST (pull what the
 * peer has newer, answer with this device's manifest), WS_PULL (send the asked files) and REVOKE
 * (another twin unpaired `partnerId`, so this device drops it too).
 */
class TwinSyncHandler(private val engine: TwinSyncEngine, private val transport: () -> AcpTransport?) : AcpHandler {

    /**
     * Of these three types, the when below names two; REVOKE is handled by its else branch.
     */
    override val supportedTypes = listOf(AcpMessageType.WS_MANIFEST, AcpMessageType.WS_PULL, AcpMessageType.REVOKE)

    override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
        // The sender is checked before the payload is read, so an unpaired sender gets the same
        // answer whatever it sends.
        if (!PromptFirewall.isTrusted(message.from)) return AcpResult(false, "not paired")
        // Malformed JSON and JSON that is not an object both end here.
        val payload = try { Json.parseToJsonElement(message.payload).jsonObject } catch (e: Exception) { return AcpResult(false, "bad payload") }
        return when (message.type) {
            AcpMessageType.WS_MANIFEST -> {
                val theirs = TwinSyncEngine.decode(payload["files"]?.jsonObject ?: JsonObject(emptyMap()))
                // Without a transport nothing is pulled and no manifest is returned.
                val out = transport() ?: return AcpResult(false, "no transport")
                // The pull runs before the reply is built, so the handler answers only after the
                // peer's newer files are fetched. The pulled result goes back in the reply.
                val pulled = engine.pull(out, message.from, engine.wanted(engine.manifest(), theirs))
                // A sender missing from the engine's peers gets no timestamp, but the sync still
                // completes.
                engine.peers[message.from]?.lastSyncAt = System.currentTimeMillis()
                val data = buildJsonObject {
                    // The manifest is read again after the pull, so files just fetched are listed
                    // as this device's.
                    put("files", TwinSyncEngine.encode(engine.manifest())["files"]!!)
                    put("pulled", pulled)
                }
                AcpResult(true, "manifest", data.toString())
            }
            AcpMessageType.WS_PULL -> {
                // A missing paths array yields an empty list, and JSON null entries are dropped.
                val paths = payload["paths"]?.jsonArray?.mapNotNull { it.jsonPrimitive.contentOrNull }.orEmpty()
                AcpResult(true, "files", buildJsonObject { put("files", engine.files(paths)) }.toString())
            }
            else -> {
                // A revoke without a partnerId changes nothing and reports the missing field.
                val partnerId = payload["partnerId"]?.jsonPrimitive?.contentOrNull ?: return AcpResult(false, "missing partnerId")
                engine.forget(partnerId)
                AcpResult(true, "revoked")
            }
        }
    }
}
