package app.chat

/** Parsed result of a direct LLM API response body. */
data class ParsedLlmBody(
  val content: String,
  val reasoning: String?,
  val usage: TokenUsage?,
)
