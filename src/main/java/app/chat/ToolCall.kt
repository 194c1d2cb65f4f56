package app.chat

data class ToolCall(
    val name: String,
    val parameters: Map<String, Any?>
) {
    /**
     * Returns an error message when the parameters arrive as a JSON object or as
     * several fields instead of the plain CLI text the command expects; null otherwise.
     */
    fun validateParameters(): String? {
        // The raw key alone means plain CLI text.
        val raw = parameters["raw"] as String?
        val isJsonParam = raw != null && raw.trim().startsWith("{")
        // Several fields without raw means the arguments were split into keys.
        val isMultiParam = parameters.size > 1 && raw == null

        if (isJsonParam || isMultiParam) {
            return "参数格式错误: 命令 '$name' 收到 JSON/多字段参数, 但命令期望 CLI 纯文本。正确示例: $name <参数1> [参数2]。多字段 JSON 会因 key 被丢弃导致参数错位。"
        }
        return null
    }
}
