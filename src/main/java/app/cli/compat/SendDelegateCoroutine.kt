/*
 * Builds a JSON body from the task's fields, wraps it in a delegate message addressed to
 * targetAgent, and sends it through the server's transport. Exceptions from building or sending
 * are passed to ErrorCollector and not rethrown.
 */
package app.cli.compat

import app.util.putJsonString
import com.soltevel.kernel.acp.AcpMessage
import com.soltevel.kernel.acp.AcpServer
import com.soltevel.kernel.error.ErrorCollector
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Sends the task to the target agent as a delegate message; failures are reported.
 */
suspend fun sendDelegate(task: ActionHandler, targetAgent: String, server: AcpServer) {
    try {
        val bodyJson = buildJsonObject {
            putJsonString("taskId", task.id)
            putJsonString("title", task.title)
            putJsonString("description", task.description)
            putJsonString("priority", task.priority.name)
            putJsonString("replyTo", task.replyTo)
            put("timeoutMs", JsonPrimitive(task.timeoutMs))
            put("depth", JsonPrimitive(task.depth))
            // A null parent id is sent as an empty string, so the key is always present.
            putJsonString("parentTaskId", task.parentTaskId ?: "")
        }
        // task.replyTo is passed as the first argument and is also carried inside the body.
        val msg = AcpMessage.delegate(task.replyTo, targetAgent, bodyJson.toString())
        server.sendViaTransport(msg)
    } catch (e: Exception) {
        // After reporting, the function returns normally to its caller.
        ErrorCollector.report(e, "TribeDelegateEngine.sendDelegate")
    }
}
