package app.ui.screens

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * 会话持久化数据：会话 ID、引擎会话 ID 与消息列表。
 */
@Serializable(with = SessionPersistenceDataSerializer::class)
data class SessionPersistenceData(
    val sessionId: String = "",
    val engineSessionId: String = "",
    val messages: List<MessageData> = emptyList()
) {
    /** The decoding constructor SessionPersistenceDataSerializer calls: bit i of seen0 tells whether element i was read. */
    constructor(seen0: Int, sessionId: String?, engineSessionId: String?, messages: List<MessageData>?) : this(
        if (seen0 and 1 != 0) sessionId!! else "",
        if (seen0 and 2 != 0) engineSessionId!! else "",
        if (seen0 and 4 != 0) messages!! else emptyList(),
    )

    companion object {
        /** Element serializers by index; the serializer reads messages' through index 2. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val serializers: Array<KSerializer<Any?>> = arrayOf(
            String.serializer(), String.serializer(), ListSerializer(MessageData.serializer()),
        ) as Array<KSerializer<Any?>>
    }
}
