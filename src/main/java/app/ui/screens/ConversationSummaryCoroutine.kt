/*
 * Asks the agent's provider to condense one exchange, with each side cut to 300 characters, into a
 * short Chinese summary and stores it as a session observation; every failure is silently
 * swallowed.
 */
package app.ui.screens

import app.agent.chat.AgentConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun summarizeConversation(userMessage: String, assistantReply: String, agent: AgentConfig, sessionId: String) {
    try {
        val prompt = """
提取以下对话中用户提到的关键信息（偏好、需求、决策、技术环境），
用 1-2 句中文摘要，只提取值得长期记住的事实。

用户消息: ${userMessage.take(300)}
助手结果: ${assistantReply.take(300)}

摘要：""".trimIndent()
        val summary = agent.provider!!.complete(prompt)
        try {
            val text = summary.take(200)
            // Only a trimmed result of 11 to 200 characters is kept.
            if (text.isNotBlank() && text.length > 10) {
                withContext(Dispatchers.IO) { MemoryManager.appendObservation(sessionId, text) }
            }
        } catch (_: Exception) {}
    } catch (_: Exception) {}
}
