/*
 * Checks that a peer's FLEET_CAPABILITY payload parses as JSON, then stores the text unchanged in
 * one file per sender, replacing the earlier file; a payload that does not parse throws out of
 * dispatch.
 */
package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.json.Json

/** 记录对端宣告的能力（JSON），存为 `${DataPaths.CONFIG}/fleet_capabilities/<发送方>.json` */
class FleetCapabilityHandler : AcpHandler {
    override val supportedTypes: List<AcpMessageType> = listOf(AcpMessageType.FLEET_CAPABILITY)

    override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
        // Parsed only to refuse what is not JSON.
        Json.parseToJsonElement(message.payload)
        // The sender id passes through safeName, which limits it to letters, digits, dot,
        // underscore and hyphen and to 80 characters.
        val file = File(DataPaths.CONFIG, "fleet_capabilities/${safeName(message.from)}.json")
        file.parentFile?.mkdirs()
        atomicWriteText(file, message.payload)
        return AcpResult(true, "capabilities stored", file.path)
    }
}
