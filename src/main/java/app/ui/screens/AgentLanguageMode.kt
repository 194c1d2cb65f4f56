package app.ui.screens

/** The language the agent thinks and answers in; FOLLOW_UI takes the UI language. */
enum class AgentLanguageMode {
    FOLLOW_UI,
    CHINESE,
    ENGLISH,
}
