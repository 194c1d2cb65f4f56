package app.ui.screens

import kotlinx.serialization.Serializable

/** 设备配对文件格式。 */
@Serializable
data class TwinPairFile(
    val deviceName: String = "",
    val deviceModel: String = "",
    val peerId: String = "",
)
