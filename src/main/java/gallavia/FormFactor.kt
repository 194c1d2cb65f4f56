/*
 * A serializable set of device form factors, encoded under a fixed serial name.
 */
package gallavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 设备形态 */
@Serializable
@SerialName("com.soltevel.plugin.gallavia.FormFactor")
enum class FormFactor {
    PHONE,
    TABLET,
    FOLDABLE,
    TV,
    WEARABLE,
    DESKTOP,
    UNKNOWN
}
