package gallavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 运行状态快照.
 */
@Serializable
@SerialName("com.soltevel.plugin.gallavia.RuntimeStatus")
data class RuntimeStatus(
    /** 本 Runtime 是否在线. */
    val isOnline: Boolean,
    /** 运行时长（秒）. */
    val uptimeSeconds: Long,
    /** 最后在线时间戳. */
    val lastSeenAt: Long,
    /** 当前活跃的会话 ID. */
    val currentSessionId: String?,
    /** 是否正在执行任务. */
    val isBusy: Boolean,
)
