package gallavia

import kotlinx.serialization.Serializable

/**
 * 本机硬件/传感器能力档案
 */
@Serializable(with = HardwareProfileSerializer::class)
data class HardwareProfile(
    val cpuCores: Int,
    val ramTotalMB: Long,
    val storageFreeMB: Long,
    val hasCamera: Boolean,
    val cameraFacing: List<String>,
    val hasBluetooth: Boolean,
    val hasNfc: Boolean,
    val sensors: List<String>,
    val screenWidth: Int,
    val screenHeight: Int,
    val batteryLevel: Int,
    val isCharging: Boolean,
    val networkType: String,
)
