/*
 * Saves a file sent by a peer in a folder named after the sender, decoding its Base64 content. A
 * missing name or missing content is refused with a failed AcpResult rather than an exception.
 */
package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import java.io.File
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** 接收对端发来的文件（payload `{name, contentBase64}`），存入 `${DataPaths.OUTPUT}/fleet/<发送方>/` */
class FleetFileHandler : AcpHandler {
    override val supportedTypes: List<AcpMessageType> = listOf(AcpMessageType.FLEET_FILE)

    override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
        val body = Json.parseToJsonElement(message.payload).jsonObject
        // Only the part after the last slash is kept, so a name like a/b/report.txt is stored as
        // report.txt.
        val name = body["name"]?.jsonPrimitive?.contentOrNull?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
            ?: return AcpResult(false, "missing file name")
        val content = body["contentBase64"]?.jsonPrimitive?.contentOrNull ?: return AcpResult(false, "missing content")
        // A sender id that sanitizes to nothing but dots, such as .., gets the folder name _
        // instead; a file with the same name is overwritten.
        val file = File(DataPaths.OUTPUT, "fleet/${safeName(message.from).takeUnless { it.trim('.').isEmpty() } ?: "_"}/${safeName(name)}")
        file.parentFile?.mkdirs()
        file.writeBytes(Base64.getDecoder().decode(content))
        return AcpResult(true, "file stored", file.path)
    }
}
