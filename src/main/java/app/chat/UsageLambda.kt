/*
 * Provides two callbacks chosen by constructor. The provider form stores the usage on the
 * provider, passes it to the usage hook, and logs prompt tokens, completion tokens and elapsed
 * time. The tracker form compares a timestamp against the time fixed at construction and returns a
 * Boolean.
 */
package app.chat

import app.hooks.UsageHooks
import app.agent.EventLog as UsageStats
import app.store.ExpiryTracker
import com.soltevel.kernel.llm.AdaptiveLlmProvider

class UsageLambda : (Any?) -> Any {
    private val kind: Int
    private val startTime: Long
    private val owner: Any

    constructor(now: Long, tracker: ExpiryTracker) {
        kind = 1
        startTime = now
        owner = tracker
    }

    constructor(provider: AdaptiveLlmProvider, startTime: Long) {
        kind = 0
        owner = provider
        this.startTime = startTime
    }

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val provider = owner as AdaptiveLlmProvider
                val usage = arg as TokenUsage
                provider.lastUsage = usage
                val model = provider.model
                try {
                    // A failing hook is ignored, so the usage is still recorded in the event log.
                    UsageHooks.onUsage?.invoke(model, usage)
                } catch (e: Exception) {}
                // Elapsed time runs from the start time given to the constructor until the usage
                // arrives.
                UsageStats.recordLlmCall(usage.promptTokens, usage.completionTokens, System.currentTimeMillis() - startTime)
                return Unit
            }
            else -> {
                // True when the timestamp is more than ten minutes old.
                val timestamp = arg as Long
                // With startTime 700000 and a timestamp of 50000, the difference is 650000, so the
                // result is true; a difference of exactly 600000 gives false.
                return startTime - timestamp > 600000L
            }
        }
    }
}
