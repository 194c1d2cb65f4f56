package app.chat

/** The language the agent thinks and answers in, resolved from the settings. */
enum class AgentLanguage {
    CHINESE,
    ENGLISH,
}
