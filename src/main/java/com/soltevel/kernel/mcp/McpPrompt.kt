package com.soltevel.kernel.mcp

/** An MCP prompt template and the arguments it takes. */
data class McpPrompt(
    val name: String,
    val description: String = "",
    val arguments: List<Argument> = emptyList()
) {
    data class Argument(
        val name: String,
        val description: String = "",
        val required: Boolean = false
    )
}
