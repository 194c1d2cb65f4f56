/*
 * A serializable scale of model capability, LOW to HIGH plus UNKNOWN, under a fixed serial name.
 */
package gallavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 模型能力的粗略档位，用于在节点间挑选执行者 */
@Serializable
@SerialName("com.soltevel.plugin.gallavia.ModelQuality")
enum class ModelQuality {
    LOW,
    MEDIUM,
    HIGH,
    UNKNOWN
}
