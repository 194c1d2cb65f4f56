package gallavia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 软件生态: 系统、应用与框架版本，以及可用的工具环境 */
@Serializable
@SerialName("com.soltevel.plugin.gallavia.SoftwareProfile")
data class SoftwareProfile(
    val osVersion: String,
    val appVersion: String,
    val frameworkVersion: String,
    val tools: List<String> = emptyList(),
)
