/*
 * Turns an agent error code and its detail into a message in the agent's language, filling the
 * detail into a fixed sentence for each known code.
 */
package app.util

import app.chat.AgentLanguage

/**
 * The detail means different things per code: a step limit for max_steps, the repeated command for
 * loop_detected, a failure count for consecutive_failures. The empty_response message does not use
 * it.
 */
fun localizeAgentError(code: String?, detail: String, agentLanguage: AgentLanguage): String {
    // This when has no else branch, so adding an AgentLanguage value stops compilation until it
    // gets a case here.
    return when (agentLanguage) {
        // An unknown or null code returns detail unchanged. New codes need a case in both
        // languages.
        AgentLanguage.CHINESE -> when (code) {
            "max_steps" -> "已达到最大步数 ($detail)，未获得最终答案"
            "loop_detected" -> "错误：检测到命令循环 — '$detail' 已重复 5+ 次"
            "consecutive_failures" -> "错误：连续 $detail 次命令执行失败，Agent 可能陷入困境。请检查网络、权限或换个方式提问。"
            "session_corrupted" -> "会话数据完整性检查失败 ($detail)。请使用 agent.repair 修复后重试，或开启新会话。"
            "agent_error" -> "Agent 错误：$detail"
            "no_plan" -> "无法为任务生成计划：$detail"
            "empty_response" -> "模型未返回任何内容（空响应），已自动重试仍无结果。请重试一次，或换个问法。"
            else -> detail
        }
        // Example: code "max_steps" with detail "50" gives "Max steps (50) reached without final
        // answer".
        AgentLanguage.ENGLISH -> when (code) {
            "max_steps" -> "Max steps ($detail) reached without final answer"
            "loop_detected" -> "Error: Detected command loop — '$detail' repeated 5+ times"
            "consecutive_failures" -> "Error: $detail consecutive command failures. Agent may be stuck. Check network, permissions, or rephrase."
            "session_corrupted" -> "Session data integrity check failed ($detail). Run agent.repair or start a new conversation."
            "agent_error" -> "Agent error: $detail"
            "no_plan" -> "Could not generate a plan for: $detail"
            "empty_response" -> "The model returned an empty response (retried automatically). Please try again or rephrase."
            else -> detail
        }
    }
}
