/*
 * Holds one index entry: six string fields followed by two Long timestamps, serialized by
 * IndexEntrySerializer.
 */
package app.cli.compat

import kotlinx.serialization.Serializable

@Serializable(with = IndexEntrySerializer::class)
data class IndexEntry(
    val id: String,
    val title: String,
    val status: String,
    val priority: String,
    val fromAgent: String,
    val toAgent: String,
    val createdAt: Long,
    val updatedAt: Long
)
