package com.soltevel.kernel.cli

/** 审计日志条目 */
data class AuditEntry(
    val timestamp: Long,
    val sessionId: String,
    val command: String,
    val success: Boolean,
    val output: String
)
