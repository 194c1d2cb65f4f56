/*
 * Lets system-prompt rewrites be composed: each middleware gets the prompt and agent name and
 * returns the next prompt, with a pass-through default and a chaining helper.
 */
package com.soltevel.kernel.agent

/** Middleware hook for transforming the system prompt handed to an agent. */
interface AgentMiddleware {

    fun onSystemPrompt(prompt: String, agentName: String): String

    companion object {
        val NoOp: AgentMiddleware = object : AgentMiddleware {
            override fun onSystemPrompt(prompt: String, agentName: String): String = prompt
        }

        fun chain(vararg mws: AgentMiddleware): AgentMiddleware = object : AgentMiddleware {
            // Runs middlewares left to right, each seeing the previous output; with no arguments
            // the prompt is returned unchanged.
            override fun onSystemPrompt(prompt: String, agentName: String): String =
                mws.fold(prompt) { p, mw -> mw.onSystemPrompt(p, agentName) }
        }
    }
}
