/*
 * Wraps one callDirectApi call on the provider as a suspend function object, forwarding the
 * messages, the stream flag and the optional chunk callbacks unchanged.
 */
package app.chat

import com.soltevel.kernel.llm.AdaptiveLlmProvider

class DirectApiCall(
    val provider: AdaptiveLlmProvider,
    val messages: List<Map<String, Any?>>,
    val stream: Boolean,
    val onStreamChunk: ((String) -> Unit)?,
    val onThinkChunk: ((String) -> Unit)?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return this.provider.callDirectApi(this.messages, this.stream, this.onStreamChunk, this.onThinkChunk)
    }
}
