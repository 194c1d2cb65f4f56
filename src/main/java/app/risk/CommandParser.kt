package app.risk

import app.chat.ToolCall

/**
 * The tool-call gate's first step: turns a model's [ToolCall] into the command line the pipeline runs
 * (command name, then its plain CLI text), or into an error the worker reports back without running.
 */
object CommandParser {
    fun parse(tc: ToolCall): GateResult {
        val name = tc.name.trim()
        if (name.isEmpty() || name.any { it.isWhitespace() }) {
            return GateResult(tc.name, error = "无效的命令名: '${tc.name}'", errorCode = "PARAM_FORMAT_ERROR")
        }
        tc.validateParameters()?.let { return GateResult(name, error = it, errorCode = "PARAM_FORMAT_ERROR") }
        val args = (tc.parameters["raw"] ?: tc.parameters.filterKeys { it != "reason" }.values.singleOrNull())?.toString()?.trim() ?: ""
        val reason = (tc.parameters["reason"] as? String)?.takeIf { it.isNotBlank() }
        return GateResult(if (args.isEmpty()) name else "$name $args", reason = reason)
    }
}
