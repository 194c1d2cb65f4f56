/*
 * Holds one chat message entry for kotlinx serialization. Every field after type and text has a
 * default, so decoding still succeeds when those keys are missing.
 */
package app.ui.screens

import com.soltevel.kernel.session.AttachmentData
import kotlinx.serialization.Serializable

/**
 * A message decoded without step keys gets step 0, empty thought and action, and an empty steps
 * list.
 */
@Serializable
data class MessageData(
    val type: String,
    val text: String,
    val executionMode: String? = null,
    val agentRef: String? = null,
    val traces: List<TraceData> = emptyList(),
    val isError: Boolean = false,
    val attachments: List<AttachmentData> = emptyList(),
    val step: Int = 0,
    val thought: String = "",
    val action: String = "",
    val isFinal: Boolean = false,
    val isRunning: Boolean = false,
    val collapsed: Boolean = false,
    val steps: List<ProcessStepData> = emptyList(),
)
