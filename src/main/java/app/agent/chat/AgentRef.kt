package app.agent.chat

/** 指定 Agent 的引用 */
data class AgentRef(val agentName: String) : ChatMessage()
