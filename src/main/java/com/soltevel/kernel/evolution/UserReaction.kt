package com.soltevel.kernel.evolution

import kotlinx.serialization.Serializable

/**
 * 用户反馈记录
 */
@Serializable
data class UserReaction(
    val id: String,
    val timestamp: Long,
    val agentName: String,
    val correction: String,
    val contextSnippet: String,
    val task: String
)
