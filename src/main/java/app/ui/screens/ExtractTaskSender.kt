/*
 * After a 200 ms pause, sends one text message through host.handlers that points at the task
 * script AGENT_INBOX/browser_extract_<taskId>.md.
 */
package app.ui.screens

import com.soltevel.kernel.DataPaths
import kotlinx.coroutines.delay

class ExtractTaskSender(private val host: ServiceBundle, private val taskId: String) {
    suspend fun run() {
        delay(200)
        host.handlers.invoke(StringBuilder("[浏览器网页提炼任务 · ").append(taskId).append("]\n任务脚本: agent.read ").append(DataPaths.AGENT_INBOX).append("/browser_extract_").append(taskId).append(".md\n按脚本步骤执行, 完成后删除该任务文件。").toString(), 20)
    }
}
