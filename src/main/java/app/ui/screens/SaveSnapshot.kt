/*
 * Holds chat messages together with session and agent identifiers; the framework value may be
 * null.
 */
package app.ui.screens

import app.agent.chat.TimedOperation

data class SaveSnapshot(
    val msgs: List<TimedOperation>,
    val engineSessionId: String,
    val sessionId: String,
    val agentName: String,
    val framework: String?
)
