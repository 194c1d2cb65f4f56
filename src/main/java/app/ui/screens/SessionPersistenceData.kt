package app.ui.screens

import kotlinx.serialization.Serializable

/**
 * 会话持久化数据：会话 ID、引擎会话 ID 与消息列表。
 */
@Serializable
data class SessionPersistenceData(
    val sessionId: String = "",
    val engineSessionId: String = "",
    val messages: List<MessageDataSerializer> = emptyList()
)
