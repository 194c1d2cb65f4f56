/*
 * Polls the current agent's session count and stamp, and refreshes that agent engine's system
 * prompt when either changes; the loop only ends when its coroutine is cancelled.
 */
package app.ui.screens

import app.agent.tool.AgentStamps
import app.cli.compat.AgentRegistry
import kotlinx.coroutines.delay

class AgentRefreshLoop(private val host: ServiceBundle) {

    // Every 5 s, refreshes the current agent's system prompt when its session count or stamp has changed.
    suspend fun run() {
        // The -1 sentinels differ from the 0 fallbacks, so the first pass refreshes even if both
        // lookups throw.
        var lastCount = -1
        var lastStamp = -1L
        delay(5000)
        while (true) {
            val agent = host.sessions.model.currentAgent
            val count = try { AgentRegistry.getSessionCount(agent) } catch (_: Exception) { 0 }
            val stamp = try { AgentStamps.getStamp(agent) } catch (_: Exception) { 0L }

            if (count != lastCount || stamp != lastStamp) {
                try {
                    (host.entries[agent] as app.agent.chat.AgentConfig?)?.engine?.refreshSystemPrompt()
                } catch (_: Exception) {}
                lastCount = count
                lastStamp = stamp
            }

            delay(5000)
        }
    }
}
