package com.soltevel.kernel.evolution

import kotlinx.serialization.Serializable

/**
 * Structured failure signal.
 */
@Serializable
data class EvolutionFailure(
    val id: String,
    val timestamp: Long,
    val agentName: String,
    val command: String,
    val errorCode: String,
    val message: String,
    val source: String,
    val repeatCount: Int = 1,
    val corrected: Boolean = false,
    val task: String = "",
    val sessionId: String = "",
    val contextSnippet: String = "",
    val firstSeen: Long = 0L,
    val lastSeen: Long = 0L
)
