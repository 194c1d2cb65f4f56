/*
 * Describes a device's hardware, model, software and runtime state as exchanged between nodes. It
 * is serialized by kotlinx.serialization under a fixed serial name and parsed from JSON by the
 * companion.
 */
package gallavia

import kotlinx.serialization.json.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 能力卡片 - 节点间交换的设备能力描述
 */
@Serializable
@SerialName("com.soltevel.plugin.gallavia.CapabilityCard")
data class CapabilityCard(
    /** 节点唯一标识 */
    val deviceId: String,
    /** 可读的设备名称 */
    val deviceName: String,
    /** 设备型号 */
    val deviceModel: String,
    /** 设备形态 */
    val formFactor: FormFactor,
    /** 硬件能力 */
    val hardware: HardwareProfile,
    /** 模型能力 */
    val model: ModelProfile,
    /** 软件生态 */
    val software: SoftwareProfile,
    /** 当前运行状态快照 */
    val runtime: RuntimeStatus,
    /** 协议版本号 */
    val protocolVersion: String = "0.2",
) {
    /**
     * Parsing ignores unknown keys, so cards with extra fields still decode. A card without
     * protocolVersion gets the default "0.2".
     */
    companion object {
        /** JSON 反序列化 */
        fun fromJson(json: String): CapabilityCard =
            Json { ignoreUnknownKeys = true }.decodeFromString(serializer(), json)
    }
}
