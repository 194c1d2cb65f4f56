package app.ui.screens

import kotlinx.serialization.Serializable

/**
 * Tool call data: command, action input, observation and whether it failed.
 */
@Serializable
data class ProcessToolData(
    val command: String = "",
    val actionInput: String = "",
    val observation: String = "",
    val isError: Boolean = false,
)
