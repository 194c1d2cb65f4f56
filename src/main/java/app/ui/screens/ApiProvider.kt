package app.ui.screens

/** A model a provider preset offers, with its kind tag ("Coding", "多模态", "全模态", "思维链" or none). */
data class PresetModel(val name: String, val type: String = "")

/**
 * Provider presets: picking one fills the endpoint and model of the API settings. The endpoint is
 * the base address; the connection test appends `/v1/models` to it.
 */
enum class ApiProvider(
    @JvmField val nameZh: String,
    @JvmField val nameEn: String,
    val defaultEndpoint: String,
    val defaultModel: String,
    val models: List<PresetModel>,
) {
    OPENAI("OpenAI", "OpenAI", "https://api.openai.com", "gpt-4o-mini",
        listOf(PresetModel("gpt-4o-mini", "多模态"), PresetModel("gpt-4o", "全模态"))),
    DEEPSEEK("DeepSeek", "DeepSeek", "https://api.deepseek.com", "deepseek-chat",
        listOf(PresetModel("deepseek-chat"), PresetModel("deepseek-reasoner", "思维链"))),
    GROK("Grok", "Grok", "https://api.x.ai", "grok-3-mini",
        listOf(PresetModel("grok-3-mini", "思维链"), PresetModel("grok-3"))),
    KIMI("Kimi", "Kimi", "https://api.moonshot.cn", "moonshot-v1-8k",
        listOf(PresetModel("moonshot-v1-8k"), PresetModel("moonshot-v1-32k"))),
    QWEN("通义千问", "Qwen", "https://dashscope.aliyuncs.com/compatible-mode", "qwen-plus",
        listOf(PresetModel("qwen-plus"), PresetModel("qwen-coder-plus", "Coding"), PresetModel("qwen3-omni-flash", "全模态"))),
    SELF_HOSTED("自托管", "Self-hosted", "http://127.0.0.1:8080", "", emptyList()),
    CUSTOM("自定义", "Custom", "", "", emptyList());

    companion object {
        val allProviders: List<ApiProvider> get() = entries
    }
}
