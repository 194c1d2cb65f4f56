/*
 * Holds one worker action's command line, optional error code and observation.
 */
package app.agent

data class WorkerActionResult(
    val commandLine: String,
    val errorCode: String?,
    val observation: String
)
