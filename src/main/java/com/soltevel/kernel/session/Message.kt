package com.soltevel.kernel.session

import kotlinx.serialization.Serializable

/** One turn of a conversation: who spoke (system, user, assistant, tool) and what. */
@Serializable
data class Message(
    val role: String,
    val content: String,
    val timestamp: Long = System.currentTimeMillis()
)
