package app.ui.screens

import kotlinx.serialization.Serializable

/**
 * Agent 思考与行动 trace 的可序列化数据模型。
 */
@Serializable
data class TraceData(
    val step: Int = 0,
    val thought: String = "",
    val action: String = "",
    val observation: String = ""
)
