/*
 * Turns a FLEET_RESULT payload into a Markdown note in the agent inbox, one file per task id, so a
 * second result for the same task replaces the earlier note.
 */
package com.soltevel.kernel.acp

import com.soltevel.kernel.DataPaths
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** 接收对端返回的舰队子任务结果，写入 agent 收件箱 `${DataPaths.AGENT_INBOX}/fleet_result_<taskId>.md` */
class FleetResultHandler : AcpHandler {
    override val supportedTypes: List<AcpMessageType> = listOf(AcpMessageType.FLEET_RESULT)

    override suspend fun handle(message: AcpMessage, server: AcpServer): Any? {
        val body = Json.parseToJsonElement(message.payload).jsonObject
        // Without a taskId, the message id names the file.
        val taskId = body["taskId"]?.jsonPrimitive?.contentOrNull ?: message.id
        val output = body["output"]?.jsonPrimitive?.contentOrNull ?: ""
        // Only the exact value false marks a failure; a missing success field, or any other value,
        // counts as done.
        val success = body["success"]?.jsonPrimitive?.contentOrNull != "false"
        val file = File(DataPaths.AGENT_INBOX, "fleet_result_${safeName(taskId)}.md")
        file.parentFile?.mkdirs()
        atomicWriteText(file, buildString {
            appendLine("# 舰队任务结果")
            appendLine("- 任务: $taskId")
            appendLine("- 来自: ${message.from}")
            appendLine("- 状态: ${if (success) "完成" else "失败"}")
            appendLine()
            appendLine(output)
        })
        return AcpResult(true, "result stored", file.path)
    }
}

/**
 * Used by the handlers for file names: any character other than a letter, digit, dot, underscore
 * or hyphen becomes _, then the result is cut to 80 characters; for example, node 7/a becomes
 * node_7_a.
 */
internal fun safeName(text: String): String = text.replace(Regex("[^A-Za-z0-9._-]"), "_").take(80)
