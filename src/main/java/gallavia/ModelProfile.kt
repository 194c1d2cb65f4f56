package gallavia

import kotlinx.serialization.Serializable

// ─── 模型信息 ───

/**
 * 可用模型的摘要信息.
 */
@Serializable
data class ModelProfile(
    /** Provider name. */
    val providerName: String,
    /** Model identifier. */
    val modelName: String,
    /** Provider type. */
    val providerType: String,
    /** Estimated context window tokens. */
    val contextWindowTokens: Int,
    /** Whether the model supports vision. */
    val supportsVision: Boolean,
    /** Whether the model supports tool calls. */
    val supportsTools: Boolean,
    /** Estimated quality. */
    val estimatedQuality: ModelQuality,
)
