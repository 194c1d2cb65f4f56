package app.ui.screens

/**
 * Provider presets: picking one fills the endpoint and model of the API settings. The endpoint is
 * the base address; the connection test appends `/v1/models` to it.
 */
enum class ApiProvider(
    @JvmField val nameZh: String,
    @JvmField val nameEn: String,
    val defaultEndpoint: String,
    val defaultModel: String,
) {
    OPENAI("OpenAI", "OpenAI", "https://api.openai.com", "gpt-4o-mini"),
    DEEPSEEK("DeepSeek", "DeepSeek", "https://api.deepseek.com", "deepseek-chat"),
    GROK("Grok", "Grok", "https://api.x.ai", "grok-3-mini"),
    KIMI("Kimi", "Kimi", "https://api.moonshot.cn", "moonshot-v1-8k"),
    QWEN("通义千问", "Qwen", "https://dashscope.aliyuncs.com/compatible-mode", "qwen-plus"),
    SELF_HOSTED("自托管", "Self-hosted", "http://127.0.0.1:8080", ""),
    CUSTOM("自定义", "Custom", "", "");

    companion object {
        val allProviders: List<ApiProvider> get() = entries
    }
}
