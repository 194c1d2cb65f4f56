package app.agent.chat

/** 输入栏上方的标签：模式切换 [ModeRef] 或指定 Agent [AgentRef] */
sealed class ChatMessage
