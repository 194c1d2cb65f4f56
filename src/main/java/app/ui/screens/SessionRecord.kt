package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * 会话记录
 */
@Serializable(with = SessionRecordSerializer::class)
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
) {
    /** The decoding constructor SessionRecordSerializer calls: bit i of seen0 tells whether element i was read. */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int, id: String?, title: String?, preview: String?, timestamp: Long, messageCount: Int,
        compacted: Boolean, compactedSummary: String?, agentName: String?, framework: String?, archived: Boolean,
    ) : this(
        id.also { if (seen0 and 31 != 31) throwMissingFieldException(seen0, 31, SessionRecordSerializer.descriptor) }!!,
        title!!, preview!!, timestamp, messageCount,
        seen0 and 32 != 0 && compacted,
        if (seen0 and 64 != 0) compactedSummary!! else "",
        if (seen0 and 128 != 0) agentName!! else "",
        if (seen0 and 256 != 0) framework else null,
        seen0 and 512 != 0 && archived,
    )
}
