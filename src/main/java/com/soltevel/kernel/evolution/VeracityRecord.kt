/*
 * Serializable record of one agent's total failures and how many went unmentioned.
 */
package com.soltevel.kernel.evolution

import kotlinx.serialization.Serializable

/**
 * If no timestamp is given, it is set when the record is created.
 */
@Serializable
data class VeracityRecord(
    val agentName: String,
    val totalFailures: Int,
    val unmentionedFailures: Int,
    val timestamp: Long = System.currentTimeMillis()
)
