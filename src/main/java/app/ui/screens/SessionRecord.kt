package app.ui.screens

import kotlinx.serialization.Serializable

/**
 * 会话记录
 */
@Serializable
data class SessionRecord(
    val id: String,
    val title: String,
    val preview: String,
    val timestamp: Long,
    val messageCount: Int,
    val compacted: Boolean = false,
    val compactedSummary: String = "",
    val agentName: String = "",
    val framework: String? = null,
    val archived: Boolean = false
)
