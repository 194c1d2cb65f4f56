package com.soltevel.kernel.evolution

import kotlinx.serialization.Serializable

/**
 * 进化队列项——结构化的违规记录
 */
@Serializable
data class EvolutionQueueItem(
    val id: String,
    val type: String,
    val agentName: String,
    val timestamp: Long,
    val command: String = "",
    val errorCode: String = "",
    val message: String = "",
    val task: String = "",
    val sessionId: String = "",
    val contextSnippet: String = "",
    val correction: String = ""
)
