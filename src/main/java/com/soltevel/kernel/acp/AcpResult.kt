package com.soltevel.kernel.acp

/**
 * ACP 操作结果
 */
data class AcpResult(
    val success: Boolean,
    val message: String,
    val data: String = ""
)
