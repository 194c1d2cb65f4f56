/*
 * Sends a one-shot prompt built from the task to the session's provider, then appends the result
 * or the error to the session queue as a system message.
 */
package app.ui.screens

import app.agent.chat.AgentConfig
import app.agent.chat.SystemMessage
import app.agent.chat.queue

/**
 * 后台 Dream 任务 — 静默执行，完成后将结果摘要追加到消息列表
 */
internal suspend fun backgroundDreamTask(task: String, session: AgentConfig) {
    try {
        val systemPrompt = """
[后台 Dream 任务 — 静默执行，完成后仅推送结果]

任务：$task

请用简洁的方式完成任务，并将结果整理为一段摘要。
""".trimIndent()

        // A missing provider throws here, and the catch branch reports it like any other failure.
        val provider = session.provider!!
        val response = provider.complete(systemPrompt)

        session.queue.value = session.queue.value + SystemMessage("Dream 完成:\n\n${response.take(500)}")
    } catch (e: Exception) {
        session.queue.value = session.queue.value + SystemMessage("Dream 异常: ${e.message?.take(120) ?: "未知错误"}")
    }
}
