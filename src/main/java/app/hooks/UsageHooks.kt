package app.hooks

import app.chat.TokenUsage
import com.soltevel.kernel.llm.ChatCompletions

/** Told the token usage of each LLM call ([app.chat.UsageLambda]); by default it adds the call to the token statistics. */
object UsageHooks {
    @Volatile
    var onUsage: ((String, TokenUsage) -> Unit)? = { model, usage -> ChatCompletions.recordStats(model, usage) }
}
