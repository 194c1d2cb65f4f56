/*
 * Holds a step's serializable thought text and tool entries, both empty when absent.
 */
package app.ui.screens

import kotlinx.serialization.Serializable

@Serializable
data class ProcessStepData(
    val thought: String = "",
    val tools: List<ProcessToolData> = emptyList(),
)
