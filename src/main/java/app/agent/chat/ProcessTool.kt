package app.agent.chat

/** 思考过程中执行的工具调用 */
data class ProcessTool(
    val command: String,
    val actionInput: String,
    val observation: String,
    val isError: Boolean
)
