package agent

import app.chat.TokenUsage
import com.soltevel.kernel.llm.LlmProvider

/** The provider of an agent with no endpoint of its own (its roles have theirs): every answer is empty. */
class NoopLlmProvider : LlmProvider {
    override val model: String = ""
    override var lastUsage: TokenUsage? = null

    override suspend fun complete(prompt: String): String = ""

    override suspend fun completeWithMessages(messages: List<Map<String, Any?>>): String = ""

    override suspend fun completeStreamingWithMessages(
        messages: List<Map<String, Any?>>,
        onChunk: (String) -> Unit,
        onThink: ((String) -> Unit)?,
    ): String = ""
}
